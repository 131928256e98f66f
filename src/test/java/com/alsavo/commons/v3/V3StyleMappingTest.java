/*
 * Robolectric tests of how v3 style beans parsed by DDJsonUtils map onto the legacy
 * DDComponentCfg, DDText, DDCategoryMenu and DDExtendLine models. setUp installs a fresh
 * DDConfig.widgetStyles map, so widget ids named in styles and lines resolve only to the four
 * entries defined there. The checks cover copied values, string margins, defaults and the skipping
 * of unknown or empty ids.
 */
package com.alsavo.commons.v3;

import static org.junit.Assert.*;

import android.graphics.drawable.ColorDrawable;

import com.alsavo.baseui.container.v3.DDNComponentStyleConfigSubmodules3;
import com.alsavo.commons.config.DDCategoryMenu;
import com.alsavo.commons.config.DDComponentCfg;
import com.alsavo.commons.config.DDExtendLine;
import com.alsavo.commons.config.DDText;
import com.alsavo.commons.config.DDConfig;
import com.alsavo.commons.v3.config.DDComponentStyle;
import com.alsavo.commons.v3.config.DDComponentStyleBase;
import com.alsavo.commons.v3.utils.DDJsonUtils;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class V3StyleMappingTest {
	/**
	 * Used both on its own and as the tile layout's only line: left names a known id and an
	 * unknown one, center a known one, and right only an empty id, with lineNum 0 and realLineNum
	 * 3.
	 */
	private static final String LINE = "{'margin':{'left':4,'top':2,'right':6,'bottom':8},'padding':{'left':1,'top':3,'right':1,'bottom':5},"
			+ "'lineNum':0,'realLineNum':3,'left':['f1','nope'],'center':['f2'],'right':['']}";

	@Before
	public void setUp() {
		DDConfig.widgetStyles = new HashMap<>();
		widget("f1", "{'field':'author','textSize':12,'textColor':{'color':'#ff0000'}}");
		widget("f2", "{'field':'time'}");
		widget("tile", "{'lines':[" + LINE + "]}");
		widget("float", "{'lines':[{'left':['f2']}]}");
	}

	private static void widget(String id, String json) {
		DDConfig.widgetStyles.put(id, JsonParser.parseString(json).getAsJsonObject());
	}

	/**
	 * Swaps single quotes for double quotes so the JSON stays readable in Java strings; a parse
	 * failure yields null.
	 */
	private static <T> T parse(String json, Class<T> c) {
		return DDJsonUtils.parseBean(json.replace('\'', '"'), c);
	}

	@Test
	public void componentStyleMapsIndexPicHeaderAndWidgets() {
		// The keys mix snake_case and camelCase spellings, and the assertions show that both forms
		// are read.
		DDComponentStyle style = parse("{'indexPic_width':80,'indexPicHeight':60,'indexPicRadius':5,'isIndexPicMask':true,"
				+ "'indexPic_maskBg':{'color':'#80000000'},'header_isVisiable':true,'header_margin':{'left':12,'top':1},"
				+ "'headerTitleMargin':{'left':7,'bottom':9},'header_title_textSize':16,'headerTitleColor':{'color':'#333333'},"
				+ "'tile_widget':'tile','indexpic_float_widget':'unknown','item_float_widget':'float'}", DDComponentStyle.class);
		DDComponentCfg cfg = style.getMappingComponentCfg(RuntimeEnvironment.getApplication());

		assertEquals(80, cfg.indexPic.width);
		assertEquals(60, cfg.indexPic.height);
		assertEquals(5, cfg.indexPic.rightBottomRadius);
		assertEquals(0x80000000, cfg.indexPic.maskBg.getColor());
		assertTrue(cfg.header.isVisiable);
		assertEquals("12", cfg.header.marginLeft);
		assertEquals("7", cfg.header.title.marginLeft);
		assertEquals("9", cfg.header.title.marginBottom);
		assertEquals(16, cfg.header.title.textSize);
		// the unknown index-pic float widget adds nothing
		assertEquals(2, cfg.extendLayouts.size());
		// Tile comes before the item float, tagged onFather "1" and "3"; the tile line keeps only
		// f1 on its left, so its first field is author.
		assertEquals("1", cfg.extendLayouts.get(0).onFather);
		assertEquals("author", cfg.extendLayouts.get(0).lines.get(0).left.get(0).field);
		assertEquals("3", cfg.extendLayouts.get(1).onFather);
		assertEquals("time", cfg.extendLayouts.get(1).lines.get(0).left.get(0).field);
	}

	@Test
	public void missingMarginsAndEmptyWidgetIdsGiveDefaults() {
		DDComponentCfg cfg = parse("{'tileWidget':''}", DDComponentStyle.class)
				.getMappingComponentCfg(RuntimeEnvironment.getApplication());
		// Absent header margins map to "0", while extend lines leave absent margins null.
		assertEquals("0", cfg.header.marginLeft);
		assertEquals("0", cfg.header.title.marginTop);
		assertNull(cfg.indexPic.maskBg);
		assertTrue(cfg.extendLayouts.isEmpty());
	}

	@Test
	public void headerBgIsColourOrAppDrawable() {
		// header_bg holds a DDColor under color; a six-digit colour comes back as a ColorDrawable
		// with alpha ff.
		ColorDrawable colour = (ColorDrawable) parse("{'header_bg':{'color':{'color':'#00ff00'}}}", DDComponentStyle.class).getHeaderBg();
		assertEquals(0xff00ff00, colour.getColor());
		// With isImage set, the image name is looked up among the app's drawables: a known name
		// gives a drawable and an unknown one gives null.
		assertNotNull(parse("{'headerBackground':{'isImage':true,'image':'dd_pic_placeholder'}}", DDComponentStyle.class).getHeaderBg());
		assertNull(parse("{'headerBackground':{'isImage':true,'image':'no_such_image'}}", DDComponentStyle.class).getHeaderBg());
		assertNull(parse("{'header_bg':{'isImage':true}}", DDComponentStyle.class).getHeaderBg()); // no image name
	}

	@Test
	public void headerTitleCfgTakesTitleMargins() {
		DDText title = parse("{'headerMargin':{'left':1},'header_title_margin':{'left':7,'right':8},'headerTitleLineNum':2}",
				DDComponentStyle.class).getHeaderTitleCfg();
		assertEquals("7", title.marginLeft);
		assertEquals("8", title.marginRight);
		assertEquals(2, title.lineNum);
		// getHeaderTitleCfg on its own leaves a missing title margin null, while the mapped cfg in
		// the defaults test reports "0" for one.
		assertNull(parse("{'headerMargin':{'left':1}}", DDComponentStyle.class).getHeaderTitleCfg().marginLeft);
	}

	@Test
	public void submodules3FillsCategoryMenu() {
		DDCategoryMenu menu = parse("{'categoryMenu_cursorColor':{'color':'#ff0000'},'categoryMenuIconWidth':20,"
				+ "'categoryMenu_divider_bg':{'color':'#eeeeee'},'categoryMenu_title_textSelectedColor':{'color':'#0000ff'},"
				+ "'categoryMenuTitleTextSize':14,'categoryMenu_style':2,'categoryMenuScale':1.5}",
				DDNComponentStyleConfigSubmodules3.class).getMappingComponentCfg(RuntimeEnvironment.getApplication()).categoryMenu;
		assertEquals(0xffff0000, menu.cursorColor.getColor());
		assertEquals(20, menu.iconWidth);
		assertEquals(0xffeeeeee, menu.divider.bg.getColor());
		assertEquals(0xff0000ff, menu.title.textSelectedColor.getColor());
		assertEquals(14, menu.title.textSize);
		assertEquals(2, menu.style);
		assertEquals(1.5f, menu.scale, 0f);
	}

	@Test
	public void extendLineResolvesFieldsOnce() {
		com.alsavo.commons.v3.extend.DDExtendLine v3 = parse(LINE, com.alsavo.commons.v3.extend.DDExtendLine.class);
		DDComponentStyleBase style = new DDComponentStyleBase();
		DDExtendLine line = v3.getExtendLine(RuntimeEnvironment.getApplication(), style);
		assertEquals("4", line.marginLeft);
		assertEquals("8", line.marginBottom);
		assertEquals("3", line.paddingTop);
		assertEquals("5", line.paddingBottom);
		// lineNum 0 takes the count from realLineNum, giving "3"; the next test shows that a
		// nonzero lineNum is kept as it is.
		assertEquals("3", line.lineNum);
		// unknown and empty ids are skipped
		assertEquals(1, line.left.size());
		assertEquals(0xffff0000, line.left.get(0).textColor.getColor());
		assertEquals("time", line.center.get(0).field);
		// A side holding only an empty id still yields an empty list, unlike a side absent from
		// the JSON, which stays null.
		assertTrue(line.right.isEmpty());
		v3.lineNum = 1;
		// The converted line is cached: after lineNum changes, and with a null context, the same
		// object comes back, so fields are resolved only once.
		assertSame(line, v3.getExtendLine(null, style));
	}

	@Test
	public void extendLineKeepsSingleLineAndSkipsMissingMargins() {
		DDExtendLine line = parse("{'lineNum':1,'realLineNum':4,'left':['f2']}", com.alsavo.commons.v3.extend.DDExtendLine.class)
				.getExtendLine(RuntimeEnvironment.getApplication(), new DDComponentStyleBase());
		assertEquals("1", line.lineNum);
		// Absent margin and padding objects leave the legacy strings null.
		assertNull(line.marginLeft);
		assertNull(line.paddingTop);
		assertNull(line.center);
	}
}
