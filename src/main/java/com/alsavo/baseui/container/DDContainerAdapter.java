package com.alsavo.baseui.container;

import com.alsavo.commons.bean.DDOptionsBean;

/**
 * Gives the sub-container shown for one filter-node option.
 */
public abstract class DDContainerAdapter<T extends DDSubContainerBase> {
	/**
	 * DDComponentFilterNode calls this on an option's first selection; option is null for the
	 * single page of an empty option list.
	 */
	public abstract T getContainer(DDOptionsBean option, int position, int paddingTop, int paddingBottom);
}
