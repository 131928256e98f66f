/*
 * Builds the detail-page fragment for a content item opened by URI. openUri takes model_ui from
 * the query and passes the parsed parameters to the inherited doDetailAction.
 * getDetailModuleByModel resolves the target component config, load parameters and model name,
 * either from in-memory beans in the map or from a content id, and stores the model, node id and
 * nodes in fields. findModelUI reads those fields to pick the container's UI type.
 */
package com.alsavo.dduri.context.details;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.alsavo.commons.config.DDConfig;
import com.alsavo.commons.config.DDModule;
import com.alsavo.commons.control.DDComponentController;
import com.alsavo.commons.v2.bean.DDComponentBean;
import com.alsavo.commons.v2.bean.DDContentBean;
import com.alsavo.commons.v2.bean.DDParams;
import com.alsavo.commons.v2.bean.DDPhotoBean;
import com.alsavo.commons.v2.config.DDComponentConfig;
import com.alsavo.commons.v2.config.DDModelConfig;
import com.alsavo.dduri.callback.DDUriCallback;
import com.alsavo.dduri.util.DDUriParser;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DDDetailContext extends DDDetailContextBase{

    /**
     * Assigned only when findModelUI falls back to buildDDModelConfigFromNode; handed to the
     * fragment under "model".
     */
    private DDModelConfig mDDModelConfig;
    private String mModel;
    private String mNodeId;
    /**
     * Filled only on the bean path without extra data.
     */
    private List<String> nodes;

    @Override
    public Object openUri(Context context, Uri uri, DDUriCallback callback, Object object) {
        String model_ui = uri.getQueryParameter("model_ui");
        return doDetailAction(context, DDUriParser.getParamsMap(uri), model_ui, callback, object);
    }

    @Override
    protected Object getDetailModuleByModel(Context context, Map<String, Object> map, String model, String model_ui) {
        String m_id = (String) map.get("module_id");
        String content_id = (String) map.get("content_id");
        // These map values are starting points; the bean path below overwrites both.
        mNodeId = (String) map.get("node_id");
        mModel = (String) map.get("model");
        String component_id = (String) map.get("component_id");

        DDModule ori_module;
        DDComponentBean cur_componentBean;
        DDComponentConfig ori_module_component_config;
        DDComponentConfig cur_component_config;
        DDComponentConfig target_component_config;
        HashMap<String, Object> extra = new HashMap<>();
        DDParams loadParams = new DDParams();
        // Without a content id, the map must carry the detail component bean, and may carry the
        // module and extra data; a missing bean, item or global component list yields null.
        if (TextUtils.isEmpty(content_id)) {
            extra = (HashMap<String, Object>) map.get("extra");
            ori_module = (DDModule) map.get("module");
            cur_componentBean = (DDComponentBean) map.get("detail");
            if (cur_componentBean == null)
                return null;
            DDContentBean contentBean = cur_componentBean.getItem();
            if (contentBean == null)
                return null;

            cur_component_config = cur_componentBean.config;

            if (DDConfig.componentList == null)
                return null;

            String cid = cur_component_config.getTargetId();

            target_component_config = DDConfig.getComponentConfigById(cid);
            // With extra data, the page is forced into the picture browser and the bean inside
            // extra replaces the item, with its index picture merged into the photos.
            if (extra == null || extra.isEmpty()) {
                mModel = contentBean.getModel();
                nodes = contentBean.getNodes();
            } else {
                mModel = "picbrowser";
                contentBean = (DDContentBean) extra.get("contentBean");
                contentBean.combineIndex2Pics(extra.get("indexpic").toString());
                List<DDPhotoBean> photos = contentBean.getPhotos();
                extra.put("photos", photos);
                // The bean is removed after its photos are copied out, so the extra map given to
                // the fragment holds the photo list instead.
                if (extra.containsKey("contentBean"))
                    extra.remove("contentBean");
            }

            mNodeId = contentBean.getNode();
            // Load parameters come from the item's fields, mapped through the current component's
            // target parameters.
            loadParams.setParams(cur_component_config.getTargetParams(contentBean.maps));
        } else {
            // Each lookup yields null when its input is empty or unmatched, and the detail
            // container config is the last fallback.
            ori_module = TextUtils.isEmpty(m_id) ? null : DDConfig.getModule(m_id);
            ori_module_component_config = TextUtils.isEmpty(m_id) ? null : DDConfig.getComponentConfig(m_id);
            cur_component_config = ori_module_component_config == null ? null : ori_module_component_config.getComponentConfigById(component_id);
            target_component_config = cur_component_config == null ? null : DDConfig.getComponentConfigById(cur_component_config.getTargetId());

            if (target_component_config == null)
                target_component_config = DDConfig.getDetailContainerComponentConfig();

            // Only the content id is passed, so the container loads the content itself.
            Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put("id", content_id);
            loadParams.setParams(paramsMap);

            cur_componentBean = new DDComponentBean(target_component_config);
        }

        Fragment fragment = null;
        // With no target config, null is returned; a known model picks the UI through findModelUI,
        // and otherwise the model_ui query value is used.
        if (target_component_config != null) {
            String modelUI = "";
            if (!TextUtils.isEmpty(mModel)) {
                modelUI = findModelUI();
            } else {
                modelUI = model_ui;
            }

            // If no container matches the type and UI, a bare Fragment without arguments is
            // returned.
            fragment = (Fragment) DDComponentController.getContainer(target_component_config.container_type, modelUI);
            if (fragment != null) {
                Bundle bundle = new Bundle();
                cur_componentBean.config = target_component_config;
                bundle.putSerializable("params", loadParams);
                bundle.putSerializable("module", ori_module);
                bundle.putSerializable("detail", cur_componentBean);
                bundle.putSerializable("extra", extra);
                bundle.putSerializable("model", mDDModelConfig);
                fragment.setArguments(bundle);
            } else
                fragment = new Fragment();
        }

        return fragment;
    }

    // Maps the content model name to the UI type of its detail container.
    private String findModelUI() {
        // Matches by prefix, so for example "vod_live" yields "livmedia" and "radio2" yields
        // "radio".
        String model_ui = "";
        if (mModel.startsWith("tuji"))
            model_ui = "tuji";
        else if (mModel.startsWith("picbrowser"))
            model_ui = "picbrowser";
        else if (mModel.startsWith("livmedia") || mModel.startsWith("vod"))
            model_ui = "livmedia";
        else if (mModel.startsWith("channel"))
            model_ui = "channel";
        else if (mModel.startsWith("radio"))
            model_ui = "radio";
        else if (mModel.startsWith("audio"))
            model_ui = "audio";
        else if (mModel.startsWith("youzan_product"))
            model_ui = "youzan_product";
        else if (mModel.startsWith("dd_product"))
            model_ui = "dd_product";
        else {
            // Any other model takes its UI from a model config resolved by node, which also sets
            // mDDModelConfig for the bundle.
            buildDDModelConfigFromNode();
            System.out.println("测试>误删，模板名称：" + mDDModelConfig.content_tpl);
            model_ui = mDDModelConfig.component_ui;
        }
        return model_ui;
    }

    /**
     * Later steps win. The node id's config is tried first, then the model name's config, then the
     * first listed node's config overrides both when it exists, and a default covers no match. For
     * example, node id "12" and nodes ["7"], both with configs, end with the config for "7".
     */
    private void buildDDModelConfigFromNode() {
        if (!TextUtils.isEmpty(mNodeId))
            mDDModelConfig = DDConfig.getModelConfig(mNodeId);
        if (mDDModelConfig == null)
            mDDModelConfig = DDConfig.getModelConfig(mModel);
        if (nodes != null && nodes.size() > 0 && DDConfig.getModelConfig(nodes.get(0)) != null)
            mDDModelConfig = DDConfig.getModelConfig(nodes.get(0));
        if (mDDModelConfig == null)
            mDDModelConfig = DDModelConfig.createDefault();
    }
}
