package com.alsavo.dduri;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.alsavo.commons.config.DDConfig;
import com.alsavo.commons.control.DDController;
import com.alsavo.commons.v2.bean.*;
import com.alsavo.commons.v2.config.*;
import com.alsavo.customsearch.fragments.DDLiteSearchResultFragment;
import com.alsavo.dduri.context.DDUserCenterContext;
import com.alsavo.dduri.context.details.DDDetailContext;
import com.alsavo.dduri.util.DDUriParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.*;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The URI handlers on the shipped config. */
@RunWith(RobolectricTestRunner.class)
public class UriContextsTest {

    private static Fragment open(String query, Object object) {
        return (Fragment) new DDDetailContext().openUri(RuntimeEnvironment.getApplication(),
                Uri.parse("dd://detail?" + query), null, object);
    }

    /**
     * Gives null both when the bundle holds no model and when the model has no content_tpl, so the
     * null checks below cannot tell those two apart.
     */
    private static String tpl(Fragment f) {
        DDModelConfig model = (DDModelConfig) f.getArguments().getSerializable("model");
        return model == null ? null : model.content_tpl;
    }

    @Test
    public void contentIdOpensTheTargetsContainer() {
        // Here content_id becomes the id param, the search_list_result component's target resolves
        // to detail_container, and model=news picks tpl_news.
        Fragment f = open("module_id=search&component_id=search_list_result&content_id=42&model=news", null);
        assertTrue(f instanceof DDLiteSearchResultFragment);
        Bundle args = f.getArguments();
        assertEquals("42", ((DDParams) args.getSerializable("params")).params.get("id"));
        assertSame(DDConfig.getModule("search"), args.getSerializable("module"));
        assertEquals("detail_container", ((DDComponentBean) args.getSerializable("detail")).config.id);
        assertTrue(((Map<?, ?>) args.getSerializable("extra")).isEmpty());
        assertEquals("tpl_news", tpl(f));
    }

    @Test
    public void modelConfigByNodeThenModelElseDefaultAndUnresolvedTargetsFallBack() {
        // An unconfigured model gives no template, a node_id template is expected to win over the
        // model's, and an unknown component_id still opens with the default model and the
        // detail_container target.
        assertNull(tpl(open("module_id=search&component_id=search_list_result&content_id=1&model=vod_x", null)));
        assertEquals("tpl_fruit", tpl(open("module_id=search&component_id=search_list_result&content_id=1&model=news&node_id=node_fruit", null)));
        Fragment f = open("module_id=search&component_id=nope&content_id=1&model=other", null);
        assertEquals("default", tpl(f));
        assertEquals("detail_container", ((DDComponentBean) f.getArguments().getSerializable("detail")).config.id);
    }

    @Test
    public void inMemoryBeanOpensItsTarget() {
        // The bean starts from the search_list_result config but has no item yet, which is why the
        // first open gives null.
        DDComponentBean bean = new DDComponentBean(DDConfig.getComponentConfigById("search_list_result"));
        Map<String, Object> in = new HashMap<>();
        in.put("detail", bean);
        in.put("extra", new HashMap<String, Object>());
        assertNull(open("", in)); // no item
        // With an item, its maps id becomes the id param, and its node rather than its model
        // "other" picks the template.
        bean.item = new DDContentBean();
        bean.item.model = "other";
        bean.item.nodes = asList("node_vegetable");
        bean.item.maps = Collections.singletonMap("id", "7");
        Fragment f = open("", in);
        assertEquals("7", ((DDParams) f.getArguments().getSerializable("params")).params.get("id"));
        assertEquals("tpl_vegetable", tpl(f));

        // Swapping in a bare config whose target is search_list_node still opens something, but
        // only the plain Fragment class.
        bean.config = new DDComponentConfig();
        bean.config.target_id = "search_list_node"; // no container type
        assertEquals(Fragment.class, open("", in).getClass());
        // Dropping the detail entry, and later clearing the component list, both make the handler
        // give null; the list stays null for the rest of this test.
        in.remove("detail");
        assertNull(open("", in));
        in.put("detail", bean);
        DDConfig.componentList = null;
        assertNull(open("", in));
    }

    @Test
    public void extraWithContentBeanSwitchesToThePictureBrowser() {
        DDComponentBean bean = new DDComponentBean(DDConfig.getComponentConfigById("search_list_result"));
        bean.item = new DDContentBean();
        DDContentBean content = new DDContentBean();
        DDPhotoBean photo = new DDPhotoBean();
        photo.url = "http://localhost/2.jpg";
        content.photos = new ArrayList<>(asList(photo));
        HashMap<String, Object> extra = new HashMap<>();
        extra.put("contentBean", content);
        extra.put("indexpic", "http://localhost/1.jpg");
        // Map.of keeps the outer map fixed, while extra is a HashMap; the extra read back is
        // expected to have contentBean replaced by photos.
        Fragment f = open("", Map.of("detail", bean, "extra", extra));
        Map<?, ?> out = (Map<?, ?>) f.getArguments().getSerializable("extra");
        assertFalse(out.containsKey("contentBean"));
        List<?> photos = (List<?>) out.get("photos");
        // The first photo is built from the indexpic URL, and the content's own photo follows as
        // the same instance.
        assertEquals("http://localhost/1.jpg", ((DDPhotoBean) photos.get(0)).url);
        assertSame(photo, photos.get(1));
        assertNull(tpl(f)); // picbrowser is a known model
    }

    @Test
    public void userCenterHomeOnlyWhenInSettings() {
        // A plain activity records started intents on its shadow, so getNextStartedActivity shows
        // whether home launched anything.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Uri uri = Uri.parse("dd://usercenter/home");
        DDUserCenterContext uc = new DDUserCenterContext();
        // openUri on the home path gives null, while calling home directly starts the user center
        // action with the config's flag as loaded.
        assertNull(uc.openUri(activity, uri, null, null));
        uc.home(activity, DDUriParser.getParamsMap(uri), null, null);
        assertEquals(DDController.ACTION_USER_CENTER, shadowOf(activity).getNextStartedActivity().getAction());
        // With uCenterInSetting off, home starts nothing; the flag stays off afterward.
        DDConfig.appConfig.extras.uCenterInSetting = false;
        uc.home(activity, DDUriParser.getParamsMap(uri), null, null);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
