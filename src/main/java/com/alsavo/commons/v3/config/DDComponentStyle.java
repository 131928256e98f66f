/*
 * Turns a style read from JSON by Gson into the older config objects used to lay out a component.
 * Each field accepts either a camelCase key or an underscore key. getMappingComponentCfg fills the
 * inherited componentCfg with a new index picture block, a header block with its title, and up to
 * three extend layouts resolved from widget style ids. It then hands over to the base class
 * mapping and returns that result. getHeaderBg and getHeaderTitleCfg build header parts straight
 * from the same fields. Calling getMappingComponentCfg first leaves headerTitleMargin non-null, so
 * getHeaderTitleCfg then always sets margins.
 */
package com.alsavo.commons.v3.config;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.alsavo.base.context.DDApplication;
import com.alsavo.commons.config.DDComponentCfg;
import com.alsavo.commons.config.DDHead;
import com.alsavo.commons.config.DDIndexPic;
import com.alsavo.commons.config.DDText;
import com.alsavo.commons.v3.attribute.DDColor;
import com.alsavo.commons.v3.attribute.DDImageColor;
import com.alsavo.commons.v3.attribute.DDMargins;
import com.alsavo.commons.v3.controller.DDComponentController;
import com.alsavo.commons.v3.extend.DDExtendLayout;
import com.alsavo.commons.v3.utils.DDJsonUtils;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class DDComponentStyle extends DDComponentStyleBase {
	/**
	 * Gson reads either the value name or the alternate name on input and writes the value name on
	 * output; when neither key is present the field keeps its Java default (0, 0f, false or null).
	 */
	@SerializedName(alternate = "indexPic_width", value = "indexPicWidth")
	public int indexPicWidth;
	@SerializedName(alternate = "indexPic_height", value = "indexPicHeight")
	public int indexPicHeight;
	@SerializedName(alternate = "indexPic_Radius", value = "indexPicRadius")
	public int indexPicRadius;
	@SerializedName(alternate = "indexPic_whScale", value = "indexPicWHScale")
	public float indexPicWHScale;//图片宽高比
	@SerializedName(alternate = "indexPic_fatherScale", value = "indexPicFatherScale")
	public float indexPicFatherScale;

	/** 显示设置 */
	@SerializedName(alternate = "indexPic_isVisiable", value = "isIndexPicVisiable")
	public boolean isIndexPicVisiable;
	@SerializedName(alternate = "indexPic_defaultIsVisiable", value = "isIndexPicDefaultVisiable")
	public boolean isIndexPicDefaultVisiable;
	@SerializedName(alternate = "header_isVisiable", value = "headerIsVisiable")
	public boolean headerIsVisiable;

	/** 蒙版 */
	@SerializedName(alternate = "indexPic_isMask", value = "isIndexPicMask")
	public boolean isIndexPicMask;
	@SerializedName(alternate = "indexPic_maskBg", value = "indexPicMaskColor")
	public DDColor indexPicMaskColor;
	@SerializedName(alternate = "header_whScale", value = "headerWhScale")
	public float headerWhScale;//图片宽高比
	@SerializedName(alternate = "header_title_textColor", value = "headerTitleColor")
	public DDColor headerTitleColor;
	@SerializedName(alternate = "header_bg", value = "headerBackground")
	public DDImageColor headerBackground;
	/** 列表扩展单样式ID */
	@SerializedName(alternate = "item_float_widget", value = "itemFloatWidget")
	public String itemFloatWidget;

	@SerializedName(alternate = "header_title_textAlignment", value = "headerTitleAlign")
	public int headerTitleAlign;
	@SerializedName(alternate = "header_margin", value = "headerMargin")
	public DDMargins headerMargin;
	@SerializedName(alternate = "header_title_margin", value = "headerTitleMargin")
	public DDMargins headerTitleMargin;
	@SerializedName(alternate = "header_title_textSize", value = "headerTitleSize")
	public int headerTitleSize;
	@SerializedName(alternate = "header_title_lineNum", value = "headerTitleLineNum")
	public int headerTitleLineNum;
	@SerializedName(alternate = "header_title_lineSpace", value = "headerTitleLineSpace")
	public float headerTitleLineSpace;
	/** 标签控件 */
	@SerializedName(alternate = "tile_widget", value = "tileWidget")
    public String tileWidget;

    @SerializedName(alternate = "indexpic_float_widget", value = "indexpicFloatwidget")
    public String indexpicFloatwidget;

    @Override
    public DDComponentCfg getMappingComponentCfg(Context context) {
        // Each call replaces indexPic, header and extendLayouts with new objects, so repeated
        // calls do not pile up layouts from earlier calls.
        componentCfg.indexPic = new DDIndexPic();
        componentCfg.indexPic.isVisiable = isIndexPicVisiable;
        componentCfg.indexPic.defaultIsVisiable = isIndexPicDefaultVisiable;
        componentCfg.indexPic.isMask = isIndexPicMask;
        componentCfg.indexPic.maskBg = parseColor2Color(indexPicMaskColor);
        componentCfg.indexPic.width = indexPicWidth;
        componentCfg.indexPic.height = indexPicHeight;
        // A single radius feeds all four corners, so this style cannot give corners different
        // radii.
        componentCfg.indexPic.leftTopRadius = indexPicRadius;
        componentCfg.indexPic.leftBottomRadius = indexPicRadius;
        componentCfg.indexPic.rightBottomRadius = indexPicRadius;
        componentCfg.indexPic.rightTopRadius = indexPicRadius;
        componentCfg.indexPic.whScale = indexPicWHScale;
        componentCfg.indexPic.fatherScale = indexPicFatherScale;

        componentCfg.header = new DDHead();
        componentCfg.header.isVisiable = headerIsVisiable;
        
        // A missing margin object is replaced with a default DDMargins and kept on the field, so
        // later calls see a non-null headerMargin (headerTitleMargin below likewise).
        if (headerMargin == null) {
        	headerMargin = new DDMargins();
		}
        // The older config holds margins as text, so each number goes through String.valueOf.
        componentCfg.header.marginLeft = String.valueOf(headerMargin.left);
        componentCfg.header.marginTop = String.valueOf(headerMargin.top);
        componentCfg.header.marginRight = String.valueOf(headerMargin.right);
        componentCfg.header.marginBottom = String.valueOf(headerMargin.bottom);
        componentCfg.header.whScale = headerWhScale;
        componentCfg.header.bg = parseImageColor2Color(headerBackground);

        componentCfg.header.title = new DDText();
        // The alignment number is passed as its decimal text, e.g. 1 becomes "1".
        componentCfg.header.title.textAlignment = String.valueOf(headerTitleAlign);
        

        if (headerTitleMargin == null) {
        	headerTitleMargin = new DDMargins();
		}
        componentCfg.header.title.marginLeft = String.valueOf(headerTitleMargin.left);
        componentCfg.header.title.marginTop = String.valueOf(headerTitleMargin.top);
        componentCfg.header.title.marginRight = String.valueOf(headerTitleMargin.right);
        componentCfg.header.title.marginBottom = String.valueOf(headerTitleMargin.bottom);
        // Colors go through the inherited parseColor2Color, as the mask color does above; a null
        // DDColor is passed on as is.
        componentCfg.header.title.textColor = parseColor2Color(headerTitleColor);
        componentCfg.header.title.textSize = headerTitleSize;
        componentCfg.header.title.lineSpace = headerTitleLineSpace;
        componentCfg.header.title.lineNum = headerTitleLineNum;
        // Layouts are added in a fixed order: the tile widget, then the index picture float
        // widget, then the item float widget; any of them may be absent.
        componentCfg.extendLayouts = new ArrayList<>();
        
        // Each widget id is looked up with getStyleConfigJson for this style. An empty id, empty
        // JSON or a parse that yields null skips that layout without error.
        if (!TextUtils.isEmpty(tileWidget)) {
			String tileWidgetJson = DDComponentController.getStyleConfigJson(context, this, tileWidget);
			if (!TextUtils.isEmpty(tileWidgetJson)) {
				DDExtendLayout tileExtendLayout = DDJsonUtils.parseBean(tileWidgetJson, DDExtendLayout.class);
				if (tileExtendLayout != null) {
					com.alsavo.commons.config.DDExtendLayout __tile = tileExtendLayout.getExtendLayout(context, this);
					// onFather marks which slot the layout came from: "1" for tileWidget, "2" for
					// indexpicFloatwidget and "3" for itemFloatWidget.
					__tile.onFather = "1";
					componentCfg.extendLayouts.add(__tile);
				}
			}
		}

        if (!TextUtils.isEmpty(indexpicFloatwidget)) {
            String indexPicfloatWidgetJson = DDComponentController.getStyleConfigJson(context, this, indexpicFloatwidget);
            if (!TextUtils.isEmpty(indexPicfloatWidgetJson)) {
                DDExtendLayout indexfloatExtendLayout = DDJsonUtils.parseBean(indexPicfloatWidgetJson, DDExtendLayout.class);
                if (indexfloatExtendLayout != null) {
                    com.alsavo.commons.config.DDExtendLayout __indexfloat = indexfloatExtendLayout.getExtendLayout(context, this);
                    __indexfloat.onFather = "2";
                    componentCfg.extendLayouts.add(__indexfloat);
                }
            }
        }

        if (!TextUtils.isEmpty(itemFloatWidget)) {
            String itemfloatWidgetJson = DDComponentController.getStyleConfigJson(context, this, itemFloatWidget);
            if (!TextUtils.isEmpty(itemfloatWidgetJson)) {
                DDExtendLayout floatExtendLayout = DDJsonUtils.parseBean(itemfloatWidgetJson, DDExtendLayout.class);
                if (floatExtendLayout != null) {
                    com.alsavo.commons.config.DDExtendLayout __float = floatExtendLayout.getExtendLayout(context, this);
                    __float.onFather = "3";
                    componentCfg.extendLayouts.add(__float);
                }
            }
        }

        // The base mapping runs only after the fields above are set on componentCfg, and its
        // return value is what callers get.
        return super.getMappingComponentCfg(context);
    }

    /**
     * Returns a drawable for the header background, or null when there is none.
     */
    public Drawable getHeaderBg() {
        if (headerBackground != null) {
            // An image that does not resolve to a resource returns null and does not fall back to
            // color, even when color is set.
            if (headerBackground.isImage) {
                // A result of 0 means no matching drawable, since Android never uses 0 as a valid
                // resource id.
                int res = DDApplication.getDrawableResId(headerBackground.image);
                if (res != 0) {
                    // The drawable is the app's own, so it is looked up through the app's Resources.
                    return DDApplication.instance.getResources().getDrawable(res);
                }
            } else if (headerBackground.color != null) {
                // Builds a solid drawable from the int returned by DDColor.getColor.
                return new ColorDrawable(headerBackground.color.getColor());
            }
        }
        return null;
    }

    /**
     * Title settings built straight from the style fields. Its margins come from headerTitleMargin,
     * as in getMappingComponentCfg, and they stay unset when headerTitleMargin is null.
     */
    public DDText getHeaderTitleCfg() {
        // Unlike getMappingComponentCfg, this sets no text color, so the title color has to come
        // from headerTitleColor separately.
        DDText config = new DDText();
        config.textSize = headerTitleSize;
        config.lineNum = headerTitleLineNum;
        config.lineSpace = headerTitleLineSpace;
        config.textAlignment = String.valueOf(headerTitleAlign);

        if (headerTitleMargin != null) {
            config.marginLeft = String.valueOf(headerTitleMargin.left);
            config.marginRight = String.valueOf(headerTitleMargin.right);
            config.marginTop = String.valueOf(headerTitleMargin.top);
            config.marginBottom = String.valueOf(headerTitleMargin.bottom);
        }

        return config;
    }

}
