package com.alsavo.commons.v2.bean;

import com.alsavo.commons.bean.DDImage;

/** 内容的一张图片 */
public class DDPhotoBean extends DDImage {
}
