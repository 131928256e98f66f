/*
 * Shows a horizontally scrolling row of cards, each built by the inner SlipItemView, in one of two
 * modes. setImages binds DDComponentBean items through ViewPagerAdaper, and setContentImages binds
 * DDPhotoBean items through ViewPagerContentAdaper. Both calls rebuild the RecyclerView from
 * scratch, reading the divider settings at that moment, so setters and setConfig must run first.
 * The mode flag isListItemView, the item count mCount and the click listener are outer fields that
 * both adapters and every SlipItemView read at bind or call time.
 */
package com.alsavo.baseui.slide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.bumptech.glide.load.Transformation;
import com.alsavo.base.context.DDApplication;
import com.alsavo.base.image.DDImageLoader;
import com.alsavo.baseui.R;
import com.alsavo.baseui.container.DDComponentBase;
import com.alsavo.baseui.context.DDNavigatorSharePreference;
import com.alsavo.baseui.recyclerview.decoration.VerticalDividerItemDecoration;
import com.alsavo.baseui.utils.DDScreenUtils;
import com.alsavo.baseui.utils.InjectByName;
import com.alsavo.baseui.utils.Injection;
import com.alsavo.baseui.widget.DDImageView;
import com.alsavo.baseui.widget.DDTextView;
import com.alsavo.commons.bean.DDImage;
import com.alsavo.commons.config.DDListConfig;
import com.alsavo.commons.config.DDModule;
import com.alsavo.commons.v2.bean.DDComponentBean;
import com.alsavo.commons.v2.bean.DDPhotoBean;

import java.util.List;

public class SideSlipWidget extends FrameLayout {
    /**
     * Only one of the two callbacks fires per row: onClick for rows bound from setImages and
     * onContentClick for rows bound from setContentImages.
     */
    public interface OnItemClickListener {
        void onClick(DDComponentBean value);

        void onContentClick(DDPhotoBean data, int clickIndex);
    }

    private List<DDComponentBean> mImgs;
    private List<DDPhotoBean> mContentImgs;
    /**
     * Shared by both adapters as getItemCount and as the modulus when binding, so it always
     * matches the list most recently handed in.
     */
    private int mCount;
    private Context context;
    protected int mLayoutId;
    private RecyclerView mRecyclerView;
    private OnItemClickListener itemClickListener;

    private int dividerColor, dividerWidth, dividerPaddingTop, dividerPaddingBottom;
    private StateListDrawable itemBg;
    private DDListConfig listConfig;
    private DDModule module;
    /**
     * Set by setImages and cleared by setContentImages. SlipItemView.IsNeedOnclick reads it live,
     * so it reflects the latest call, not the mode a row was created in.
     */
    private boolean isListItemView = true;

    public SideSlipWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public void setLayoutId(int layoutId) {
        this.mLayoutId = layoutId;
    }

    public int getDividerColor() {
        return dividerColor;
    }

    public void setItemBg(StateListDrawable itemBg) {
        this.itemBg = itemBg;
    }

    // each row gets its own copy, since a drawable's bounds, state and callback belong to one view
    private Drawable newItemBg() {
        return itemBg == null ? null : itemBg.getConstantState().newDrawable().mutate();
    }

    public void setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
    }

    public void setDividerWidth(int dividerWidth) {
        this.dividerWidth = dividerWidth;
    }

    public void setDividerPaddingTop(int dividerPaddingTop) {
        this.dividerPaddingTop = dividerPaddingTop;
    }

    public void setDividerPaddingBottom(int dividerPaddingBottom) {
        this.dividerPaddingBottom = dividerPaddingBottom;
    }

    public void setConfig(DDModule module, DDListConfig listConfig) {
        this.module = module;
        this.listConfig = listConfig;
    }

    /**
     * imgs must be non-null because size() is called on it. The list is kept by reference, not
     * copied, so later changes to it show up on the next bind without any adapter notification.
     */
    public void setImages(List<DDComponentBean> imgs) {
        isListItemView = true;
        this.mImgs = imgs;
        mCount = imgs.size();

        initViews();
    }

    /**
     * Same contract as setImages: the list must be non-null and is kept by reference. It switches
     * every SlipItemView to the non-clickable mode through isListItemView.
     */
    public void setContentImages(List<DDPhotoBean> contentImages) {
        isListItemView = false;
        mContentImgs = contentImages;
        mCount = contentImages.size();
        initContentViews();
    }

    private void initContentViews() {
        // Drops any earlier RecyclerView, so calling this again replaces the old adapter and
        // decoration instead of stacking new ones on top.
        removeAllViews();
        mRecyclerView = new RecyclerView(context);
        mRecyclerView.setLayoutManager(new RecyclerLayoutManager(context, RecyclerLayoutManager.HORIZONTAL, false));
        mRecyclerView.setHasFixedSize(true);
        // Divider color, size and margins are captured here, so setter calls made after this point
        // have no effect until the list is handed in again.
        mRecyclerView.addItemDecoration(new VerticalDividerItemDecoration.Builder(context)
                .color(dividerColor).size(dividerWidth).margin(dividerPaddingTop, dividerPaddingBottom).build());
        addView(mRecyclerView);
        mRecyclerView.setAdapter(new ViewPagerContentAdaper());
    }

    private void initViews() {
        removeAllViews();
        mRecyclerView = new RecyclerView(context);
        mRecyclerView.setLayoutManager(new RecyclerLayoutManager(context, RecyclerLayoutManager.HORIZONTAL, false));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.addItemDecoration(new VerticalDividerItemDecoration.Builder(context)
                .color(dividerColor).size(dividerWidth).margin(dividerPaddingTop, dividerPaddingBottom).build());
        addView(mRecyclerView);
        mRecyclerView.setAdapter(new ViewPagerAdaper());
    }

    class ViewPagerAdaper extends RecyclerView.Adapter<ImageViewHolder> {

        @Override
        public int getItemCount() {
            return mCount;
        }

        @Override
        public void onBindViewHolder(ImageViewHolder vh, int position) {
            // Because getItemCount returns mCount, position is already below mCount and the modulo
            // leaves it unchanged. For example, with 4 items position 3 stays 3. A zero count
            // never reaches here because no rows are bound.
            position = position % mCount;
            final DDComponentBean imageBean = mImgs.get(position);
            vh.setItemData(imageBean);
            // The listener is checked at bind time. Rows bound while it is null get neither the
            // state background nor a click handler, so setItemClickListener should come before the
            // data.
            if (itemClickListener != null) {
                vh.itemView.setBackgroundDrawable(newItemBg());
                vh.itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        itemClickListener.onClick(imageBean);
                    }
                });
            }
        }

        @Override
        public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each holder gets its own SlipItemView built from the current module and listConfig.
            // listConfig must already be set through setConfig, since the constructor dereferences
            // it.
            SlipItemView item = new SlipItemView(context, module, listConfig);
            ImageViewHolder vh = new ImageViewHolder(item.holder);
            vh.setItem(item);
            return vh;
        }
    }

    class ViewPagerContentAdaper extends RecyclerView.Adapter<ImageViewHolder> {

        @Override
        public int getItemCount() {
            return mCount;
        }

        @Override
        public void onBindViewHolder(ImageViewHolder vh, int position) {
            // index is the value handed to onContentClick, so it matches the photo's position in
            // the list given to setContentImages.
            final int index = position % mCount;
            final DDPhotoBean imageBean = mContentImgs.get(index);
            vh.setItemContentData(imageBean);
            if (itemClickListener != null) {
                vh.itemView.setBackgroundDrawable(newItemBg());
                vh.itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        itemClickListener.onContentClick(imageBean, index);
                    }
                });
            }
        }

        @Override
        public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            SlipItemView item = new SlipItemView(context, module, listConfig);
            ImageViewHolder vh = new ImageViewHolder(item.holder);
            vh.setItem(item);
            return vh;
        }
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * itemView is the SlipItemView's inflated holder view. The SlipItemView itself is kept beside
     * it so binds can reach its data methods.
     */
    class ImageViewHolder extends RecyclerView.ViewHolder {
        private SlipItemView item;

        public ImageViewHolder(View itemView) {
            super(itemView);
        }

        public void setItem(SlipItemView item) {
            this.item = item;
        }

        public void setItemData(DDComponentBean data) {
            // Always passes 0 as the position. The adapter has already picked the bean, so the
            // component does not need the row index.
            item.setData(0, data);
        }

        public void setItemContentData(DDPhotoBean data) {
            item.setContentCmpViewAndData(0, data);
        }
    }

    /**
     * A single card whose layout, image size and padding all come from listConfig at construction.
     * Data is later bound through setData for component beans or setContentCmpViewAndData for
     * photos.
     */
    class SlipItemView extends DDComponentBase {

        @InjectByName
        private DDImageView iv_indexpic;

        @InjectByName
        private DDTextView tv_title, tv_summary;

        @InjectByName
        private ViewStub iv_new;

        private int picWidth, picHeight;

        /**
         * Indexed by listConfig.getStyle(). Styles 0 to 3 select the matching layout, and any
         * other value falls back to the first one. For example, style 2 selects
         * cmp_item_side_slip_3, while style 7 or -1 selects cmp_item_side_slip_1.
         */
        private int[] layoutIds = {R.layout.cmp_item_side_slip_1,
                R.layout.cmp_item_side_slip_2, R.layout.cmp_item_side_slip_3,
                R.layout.cmp_item_side_slip_4};

        public SlipItemView(Context context, DDModule mModuleBean, DDListConfig listConfig) {
            super(context, mModuleBean, listConfig);
            int layoutID = layoutIds[0];
            if (listConfig.getStyle() >= 0 && listConfig.getStyle() < layoutIds.length) {
                layoutID = layoutIds[listConfig.getStyle()];
            }
            this.holder = DDApplication.getView(context, layoutID);
            // Injection fills the @InjectByName fields from the inflated holder, so the tv_title
            // and tv_summary calls below must come after this line.
            Injection.init2(this, this.holder);
            initView();
            tv_title.init(listConfig.title);
            tv_summary.init(listConfig.brief);
            // The configured pixel sizes are converted by to320 once here. The same values size
            // the image container and are also passed as the requested size when each image URL is
            // built.
            picWidth = DDScreenUtils.to320(listConfig.indexPic.width);
            picHeight = DDScreenUtils.to320(listConfig.indexPic.height);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) indexpic_layout.getLayoutParams();
            params.width = picWidth;
            params.height = picHeight;
            indexpic_layout.setLayoutParams(params);
            // Passes the picture size, then the full card size, which is the picture size plus the
            // to320-converted left and right padding in width and the top and bottom padding in
            // height. For example, a 100 by 60 picture with padding 10 on every side gives 120 by
            // 80 before conversion.
            initCornerViews(picWidth, picHeight, picWidth + DDScreenUtils.to320(listConfig.itemPaddingLeft) + DDScreenUtils.to320(listConfig.itemPaddingRight),
                    picHeight + DDScreenUtils.to320(listConfig.itemPaddingTop) + DDScreenUtils.to320(listConfig.itemPaddingBottom));
        }

        @Override
        public boolean IsNeedOnclick() {
            return isListItemView;
        }

        @Override
        public int getVisiablityInThisComponent() {
            return View.INVISIBLE;
        }

        @Override
        public void setData(int position, Object value) {
            // After the base class stores the value, isNavComponent chooses between
            // navigation-style binding, which has a badge and two icons, and plain list binding.
            super.setData(position, value);
            if (isNavComponent()) {
                setNavData();
            } else {
                setListUiData();
            }
        }

        @Override
        public void setContentCmpViewAndData(int position, Object value) {
            super.setContentCmpViewAndData(position, value);
            DDPhotoBean img = (DDPhotoBean) value;
            setContentUiData(img);
        }

        /**
         * Content photos show the image only, with both text views hidden. A null photo is not
         * dereferenced, and an empty URL is passed instead.
         */
        public void setContentUiData(final DDPhotoBean  img) {
            tv_title.setVisibility(GONE);
            tv_summary.setVisibility(GONE);
            // The corner radius comes from indexPic.leftTopRadius converted by to320, and falls
            // back to 0 when indexPic is absent.
            Transformation<Bitmap> transform = DDImageLoader.getCornerTransform(mContext, mListConfig.indexPic == null ? 0 : DDScreenUtils.to320(mListConfig.indexPic.leftTopRadius));
            DDImageLoader.loadImage(mContext, img == null ? "" : img.getImageUrl(picWidth, picHeight), iv_indexpic, transform);
        }

        @Override
        protected int[] initMargins() {
            return new int[]{0, 0, 0, 0};
        }

        @Override
        public void setListUiData() {
            tv_title.setValue(getTitle());
            // The summary is cleared as well as hidden, so a recycled row cannot show text left
            // over from an earlier bind.
            tv_summary.setValue("");
            tv_summary.setVisibility(View.GONE);
            DDImage image = getCover();
            Transformation<Bitmap> transform = DDImageLoader.getCornerTransform(mContext, mListConfig.indexPic == null ? 0 : DDScreenUtils.to320(mListConfig.indexPic.leftTopRadius));
            DDImageLoader.loadImage(mContext, image == null ? "" : image.getImageUrl(picWidth, picHeight), iv_indexpic, transform);
        }

        @Override
        public void setNavData() {
            tv_title.setValue(getNavTitle());
            tv_summary.setValue(getDescription());
            // The preference is keyed by the item URL and defaults to true, so a URL never stored
            // there counts as new.
            boolean is_new = DDNavigatorSharePreference.getSp().getBoolean(getUrl(), true);
            // The badge is shown only when the item's is_new string is exactly "true" and the
            // preference for its URL has not been set to false. iv_new stays null when the chosen
            // layout has no such stub. Making a ViewStub visible inflates it the first time.
            if ("true".equals(getIs_new()) && is_new) {
                if (iv_new != null) {
                    iv_new.setVisibility(View.VISIBLE);
                }
            } else {
                if (iv_new != null) {
                    iv_new.setVisibility(View.GONE);
                }
            }
            Transformation<Bitmap> transform = DDImageLoader.getCornerTransform(mContext, mListConfig.indexPic == null ? 0 : DDScreenUtils.to320(mListConfig.indexPic.leftTopRadius));
            // Unlike the list path, navigation items pass both the normal and the selected icon to
            // the loader.
            DDImageLoader.loadImage(mContext, getIcon(), getSelected_icon(), iv_indexpic, transform);
        }
    }

}
