/*
 * Reads category-menu styling from JSON and turns it into component configuration. Gson fills the
 * public fields, and each field accepts either its camelCase key or the underscore-style alternate
 * key. getMappingComponentCfg copies every value into a new DDCategoryMenu on the inherited
 * componentCfg, converting the colours with parseColor2Color. It then hands off to the superclass
 * mapping, whose result it returns, so the superclass runs with categoryMenu already filled in.
 */
package com.alsavo.baseui.container.v3;

import android.content.Context;

import com.alsavo.commons.config.DDCategoryMenu;
import com.alsavo.commons.config.DDComponentCfg;
import com.alsavo.commons.config.DDDivider;
import com.alsavo.commons.config.DDText;
import com.alsavo.commons.v3.attribute.DDColor;
import com.alsavo.commons.v3.config.DDNComponentStyleConfig;
import com.google.gson.annotations.SerializedName;

public class DDNComponentStyleConfigSubmodules3 extends DDNComponentStyleConfig {

    /**
     * Gson reads this field from either "categoryMenuCursorColor" or "categoryMenu_cursorColor",
     * and the other fields use the same two-key pattern.
     */
    @SerializedName(
            alternate = {"categoryMenu_cursorColor"},
            value = "categoryMenuCursorColor")
    public DDColor categoryMenuCursorColor;
    /**
     * Numeric fields keep their Java default (0, or 0f for the scale) when neither key appears in
     * the JSON, and that default is copied unchanged into the menu.
     */
    @SerializedName(
            alternate = {"categoryMenu_iconWidth"},
            value = "categoryMenuIconWidth")
    public int categoryMenuIconWidth;
    @SerializedName(
            alternate = {"categoryMenu_iconHeight"},
            value = "categoryMenuIconHeight")
    public int categoryMenuIconHeight;
    @SerializedName(
            alternate = {"categoryMenu_divider_bg"},
            value = "categoryMenuDividerBg")
    public DDColor categoryMenuDividerBg;                       // configuration of divider
    @SerializedName(
            alternate = {"categoryMenu_title_textSelectedColor"},
            value = "categoryMenuTitleTextSelectedColor")
    public DDColor categoryMenuTitleTextSelectedColor;
    @SerializedName(
            alternate = {"categoryMenu_title_textColor"},
            value = "categoryMenuTitleTextColor")
    public DDColor categoryMenuTitleTextColor;
    @SerializedName(
            alternate = {"categoryMenu_title_textSize"},
            value = "categoryMenuTitleTextSize")
    public int categoryMenuTitleTextSize;
    @SerializedName(
            alternate = {"categoryMenu_itemNorBg"},
            value = "categoryMenuItemNorBg")
    public DDColor categoryMenuItemNorBg;
    @SerializedName(
            alternate = {"categoryMenu_itemPreBg"},
            value = "categoryMenuItemPreBg")
    public DDColor categoryMenuItemPreBg;
    @SerializedName(
            alternate = {"categoryMenu_style"},
            value = "categoryMenuStyle")
    public int categoryMenuStyle;
    @SerializedName(
            alternate = {"categoryMenu_scale"},
            value = "categoryMenuScale")
    public float categoryMenuScale;

    @Override
    public DDComponentCfg getMappingComponentCfg(Context context) {
        // A fresh menu object is built on every call and replaces any menu set by an earlier call,
        // so values from an earlier mapping never carry over.
        componentCfg.categoryMenu = new DDCategoryMenu();
        // cursor color
        componentCfg.categoryMenu.cursorColor = parseColor2Color(categoryMenuCursorColor);
        // icon width height
        componentCfg.categoryMenu.iconWidth = categoryMenuIconWidth;
        componentCfg.categoryMenu.iconHeight = categoryMenuIconHeight;
        // category divider color
        componentCfg.categoryMenu.divider = new DDDivider();
        // The divider takes only its background from this config, and none of its other properties
        // are set here.
        componentCfg.categoryMenu.divider.bg = parseColor2Color(categoryMenuDividerBg);
        // title style
        componentCfg.categoryMenu.title = new DDText();
        // Selected and normal title colours go through the same converter as the other colour
        // fields, while the text size is copied as a raw int.
        componentCfg.categoryMenu.title.textSelectedColor = parseColor2Color(categoryMenuTitleTextSelectedColor);
        componentCfg.categoryMenu.title.textColor = parseColor2Color(categoryMenuTitleTextColor);
        componentCfg.categoryMenu.title.textSize = categoryMenuTitleTextSize;
        // item background color
        componentCfg.categoryMenu.itemNorBg = parseColor2Color(categoryMenuItemNorBg);
        componentCfg.categoryMenu.itemPreBg = parseColor2Color(categoryMenuItemPreBg);
        // style
        componentCfg.categoryMenu.style = categoryMenuStyle;
        // scale
        componentCfg.categoryMenu.scale = categoryMenuScale;
        // The superclass is called last, so it sees categoryMenu already filled in, and its result
        // is what the caller receives.
        return super.getMappingComponentCfg(context);
    }
}
