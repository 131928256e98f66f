package com.alsavo.baseui;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import com.alsavo.baseui.component.v2.ItemViewNone;
import com.alsavo.baseui.container.DDComponentBase;
import com.alsavo.baseui.context.DDNavigatorSharePreference;
import com.alsavo.baseui.listview.ViewHolder;
import com.alsavo.baseui.recyclerview.DDRViewHolder;
import com.alsavo.baseui.recyclerview.LoadMoreWrapper;
import com.alsavo.baseui.recyclerview.decoration.NDividerItemDecoration;
import com.alsavo.baseui.recyclerview.utils.CommonDiffCallback;
import com.alsavo.baseui.recyclerview.utils.CommonDiffHelper;
import com.alsavo.baseui.slide.SideSlipWidget;
import com.alsavo.commons.config.DDConfig;
import com.alsavo.commons.config.DDListConfig;
import com.alsavo.commons.control.DDComponentController;
import com.alsavo.commons.v2.bean.DDComponentBean;
import com.alsavo.commons.v2.bean.DDContentBean;
import com.alsavo.commons.v2.bean.DDPhotoBean;
import com.alsavo.commons.v2.config.DDComponentConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static com.alsavo.baseui.utils.DDScreenUtils.dpToPx;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Issue 5: the list widgets in an activity, as a caller uses them. */
@RunWith(RobolectricTestRunner.class)
public class ListWidgetsTest {
    private Activity activity;
    private DDComponentConfig result;
    private final List<Object> log = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        result = DDConfig.getComponentConfigById("search_list_result");
    }

    private static void idle() {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private <V extends View> V show(V view) {
        activity.setContentView(view, new ViewGroup.LayoutParams(-1, -1));
        idle();
        return view;
    }

    private DDComponentBean bean(DDComponentConfig config, String title) {
        DDComponentBean b = new DDComponentBean(config);
        b.item = new DDContentBean();
        b.item.title = title;
        b.item.url = "dd://" + title;
        b.item.is_new = "true";
        return b;
    }

    private RecyclerView slip(DDListConfig style, boolean listener, List<DDComponentBean> beans, List<DDPhotoBean> photos) {
        SideSlipWidget w = new SideSlipWidget(activity, null);
        w.setConfig(DDConfig.getModule("search"), style);
        w.setDividerWidth(6);
        if (listener) w.setItemClickListener(new SideSlipWidget.OnItemClickListener() {
            public void onClick(DDComponentBean value) { log.add(value); }
            public void onContentClick(DDPhotoBean data, int i) { log.add(data); log.add(i); }
        });
        if (photos != null) w.setContentImages(photos);
        if (beans != null) w.setImages(beans);
        return (RecyclerView) show(w).getChildAt(0);
    }

    @Test
    public void sideSlipShowsItemsWithDividersAndReportsClicks() {
        List<DDComponentBean> beans = asList(bean(result, "苹果"), bean(result, "香蕉"));
        RecyclerView rv = slip(result.style, true, beans, null);
        assertEquals("香蕉", ((TextView) rv.getChildAt(1).findViewById(R.id.tv_title)).getText().toString());
        assertEquals(6, rv.getChildAt(1).getLeft() - rv.getChildAt(0).getRight());
        rv.getChildAt(1).performClick();
        assertEquals(asList((Object) beans.get(1)), log);

        DDPhotoBean p = new DDPhotoBean();
        p.url = "http://localhost/p.jpg";
        rv = slip(result.style, true, null, asList(p, p));
        assertEquals(View.GONE, rv.getChildAt(0).findViewById(R.id.tv_title).getVisibility());
        rv.getChildAt(1).performClick();
        assertEquals(asList(beans.get(1), p, 1), log);
    }

    @Test
    public void componentItemsNeedClicksAgainAfterContentImages() {
        View row = slip(result.style, false, asList(bean(result, "苹果")), asList(new DDPhotoBean())).getChildAt(0);
        assertTrue(((DDComponentBase) row.getTag(ViewHolder.TAG_KEY)).IsNeedOnclick());
        assertFalse(row.isClickable()); // no listener, no click handler
    }

    @Test
    public void navNewMarkFollowsThePreferenceAndUnknownStylesUseTheFirstLayout() {
        DDComponentConfig nav = new DDComponentConfig();
        nav.component_ui = "component_navigator1";
        DDNavigatorSharePreference.getSp().edit().putBoolean("dd://seen", false).commit();
        DDComponentBean fresh = bean(nav, "new");
        fresh.item.brief = "简介";
        result.style.style = 1; // the layout with a "new" mark
        RecyclerView rv = slip(result.style, false, asList(fresh, bean(nav, "seen")), null);
        assertEquals("简介", ((TextView) rv.getChildAt(0).findViewById(R.id.tv_summary)).getText().toString());
        assertFalse(rv.getChildAt(0).findViewById(R.id.iv_new) instanceof ViewStub); // inflated
        assertEquals(View.GONE, rv.getChildAt(1).findViewById(R.id.iv_new).getVisibility());
        result.style.style = 9;
        assertNull(slip(result.style, false, asList(fresh), null).getChildAt(0).findViewById(R.id.iv_new));
    }

    /** count rows 100px tall, or else the given views. */
    static class Rows extends RecyclerView.Adapter<DDRViewHolder> {
        final List<View> views = new ArrayList<>();
        int count;

        public int getItemCount() { return count == 0 ? views.size() : count; }
        public int getItemViewType(int p) { return count == 0 ? p : 0; }
        public DDRViewHolder onCreateViewHolder(ViewGroup parent, int type) {
            if (count == 0) return DDRViewHolder.createViewHolder(views.get(type));
            View v = new View(parent.getContext());
            v.setLayoutParams(new RecyclerView.LayoutParams(-1, 100));
            return DDRViewHolder.createViewHolder(v);
        }
        public void onBindViewHolder(DDRViewHolder h, int p) { }
    }

    private RecyclerView recycler(RecyclerView.LayoutManager lm, RecyclerView.Adapter a) {
        RecyclerView rv = new RecyclerView(activity);
        rv.setLayoutManager(lm);
        rv.setAdapter(a);
        return show(rv);
    }

    private static View at(RecyclerView rv, int position) {
        rv.scrollToPosition(position);
        idle();
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void loadMoreFooterLoadsAtTheEndAndEndsWithEnd() {
        Rows inner = new Rows();
        inner.count = 30;
        final LoadMoreWrapper w = new LoadMoreWrapper(activity, inner);
        ColorDrawable bg = new ColorDrawable(Color.RED);
        w.setFooterBg(bg);
        w.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
            public void onLoadMore() { log.add("load"); }
        });
        RecyclerView rv = recycler(new LinearLayoutManager(activity), w);
        assertEquals(31, w.getItemCount());
        assertTrue(log.isEmpty());
        assertSame(bg, at(rv, 30).getBackground()); // the loading row
        assertEquals(asList((Object) "load"), log);
        w.showLoadComplete();
        assertEquals("--end--", ((TextView) at(rv, 30)).getText().toString());

        w.disableLoadMore();
        assertEquals(30, w.getItemCount());
        at(rv, 0);
        at(rv, 29);
        assertEquals(1, log.size()); // no footer, no load
    }

    private View item(String ui, DDComponentConfig config) {
        ViewHolder v = (ViewHolder) DDComponentController.getCmpItemView("list_container", ui, 0, activity,
                DDConfig.getModule("search"), result.style, 0);
        DDComponentBean b = new DDComponentBean(config);
        b.cmpItems.add(bean(config, "苹果"));
        v.setData(0, b);
        return v.holder;
    }

    @Test
    public void itemView1RowsGetLinesButTheLastAndOtherViewsNone() {
        Rows rows = new Rows();
        rows.views.addAll(asList(item("component_item1", result), item("component_item1", result),
                new ItemViewNone(activity, null, result.style).holder, item("component_item1", result)));
        RecyclerView rv = recycler(new LinearLayoutManager(activity), rows);
        NDividerItemDecoration d = new NDividerItemDecoration(activity, DDConfig.getComponentConfigById("search_list"));
        rv.addItemDecoration(d);
        idle();
        int[] bottoms = new int[4];
        for (int i = 0; i < 4; i++) bottoms[i] = rv.getLayoutManager().getBottomDecorationHeight(rv.getChildAt(i));
        assertArrayEquals(new int[]{dpToPx(1), dpToPx(1), 0, 0}, bottoms);

        final List<float[]> lines = new ArrayList<>();
        d.onDraw(new Canvas() {
            public void drawLine(float l, float t, float r, float b, Paint p) { lines.add(new float[]{l, r, p.getColor()}); }
        }, rv, null);
        View first = rv.getChildAt(0);
        assertArrayEquals(new float[]{first.getLeft() + dpToPx(10), first.getRight() - dpToPx(10),
                Color.parseColor("#e0e0e0")}, lines.get(0), 0);
    }

    @Test
    public void itemView3CellsInSpanZeroGetTheVerticalLine() {
        DDComponentConfig grid = new DDComponentConfig(), cell = new DDComponentConfig();
        cell.component_ui = "component_item3";
        cell.ori_component_id = 301;
        cell.style = result.style;
        grid.children = asList(cell);
        Rows rows = new Rows();
        for (int i = 0; i < 4; i++) rows.views.add(item("component_item3", cell));
        RecyclerView rv = recycler(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL), rows);
        rv.addItemDecoration(new NDividerItemDecoration(activity, grid));
        idle();
        for (int i = 0; i < 4; i++) {
            View c = rv.getChildAt(i);
            int span = ((StaggeredGridLayoutManager.LayoutParams) c.getLayoutParams()).getSpanIndex();
            assertEquals(span == 0 ? dpToPx(1) : 0, rv.getLayoutManager().getRightDecorationWidth(c));
        }
    }

    @Test
    public void diffHelperDispatchesInsertsRemovalsAndChanges() {
        Rows adapter = new Rows();
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            public void onItemRangeInserted(int s, int n) { log.add("+" + s + "," + n); }
            public void onItemRangeRemoved(int s, int n) { log.add("-" + s + "," + n); }
            public void onItemRangeChanged(int s, int n) { log.add("~" + s + "," + n); }
        });
        CommonDiffHelper<String> helper = new CommonDiffHelper<>(adapter, new CommonDiffCallback<String>() {
            public boolean areItemsTheSame(int o, int n) { return mOldData.get(o).charAt(0) == mNewData.get(n).charAt(0); }
        });
        helper.updateData(asList("a1", "b1", "c1"));
        helper.updateData(asList("a1", "c2", "d1"));
        assertEquals(Arrays.<Object>asList("+0,3", "+3,1", "~2,1", "-1,1"), log);
    }
}
