/*
 * Robolectric tests that use the list widgets as a caller does, inside a real activity: the
 * side-slip strip, navigator rows with a new mark, the load-more footer, the divider decoration,
 * the diff helper and the rounded-corner transform. Helpers show each view as the activity's
 * content and idle the main looper, so layout has run before children are read. Listener and
 * observer callbacks append to a shared log, which tests compare as a whole to check order and
 * count at once.
 */
package com.alsavo.baseui;

import android.app.Activity;
import android.graphics.*;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.*;
import android.view.*;
import android.widget.TextView;

import com.alsavo.base.image.DDImageLoader;
import com.alsavo.baseui.component.v2.ItemViewNone;
import com.alsavo.baseui.context.DDNavigatorSharePreference;
import com.alsavo.baseui.listview.ViewHolder;
import com.alsavo.baseui.recyclerview.*;
import com.alsavo.baseui.recyclerview.decoration.NDividerItemDecoration;
import com.alsavo.baseui.recyclerview.utils.*;
import com.alsavo.baseui.slide.SideSlipWidget;
import com.alsavo.commons.config.*;
import com.alsavo.commons.control.DDComponentController;
import com.alsavo.commons.v2.bean.*;
import com.alsavo.commons.v2.config.DDComponentConfig;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.*;

import static android.os.Looper.getMainLooper;
import static com.alsavo.baseui.utils.DDScreenUtils.dpToPx;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The list widgets in an activity, as a caller uses them. */
@RunWith(RobolectricTestRunner.class)
public class ListWidgetsTest {
    private Activity activity;
    private DDComponentConfig result;
    /**
     * JUnit builds a new test instance for each test, so every test starts with an empty log.
     */
    private final List<Object> log = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        result = DDConfig.getComponentConfigById("search_list_result");
    }

    /**
     * setContentView replaces any view an earlier call showed, and the 100 ms idle lets measure,
     * layout and posted work finish before the caller reads children.
     */
    private <V extends View> V show(V view) {
        activity.setContentView(view, new ViewGroup.LayoutParams(-1, -1));
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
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

    /**
     * A bean click logs the bean, while a photo click logs the photo and then its index, so the
     * log tells the two callbacks apart. A null list leaves its setter uncalled, and the widget's
     * first child is taken as the RecyclerView.
     */
    private RecyclerView slip(boolean listener, List<DDComponentBean> beans, List<DDPhotoBean> photos) {
        SideSlipWidget w = new SideSlipWidget(activity, null);
        w.setConfig(DDConfig.getModule("search"), result.style);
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
        RecyclerView rv = slip(true, beans, null);
        assertEquals("香蕉", ((TextView) rv.getChildAt(1).findViewById(R.id.tv_title)).getText().toString());
        // The rows sit exactly the 6-pixel divider apart: row 1's left edge minus row 0's right
        // edge.
        assertEquals(6, rv.getChildAt(1).getLeft() - rv.getChildAt(0).getRight());
        rv.getChildAt(1).performClick();
        DDPhotoBean p = new DDPhotoBean();
        p.url = "http://localhost/p.jpg";
        rv = slip(true, null, asList(p, p));
        assertEquals(View.GONE, rv.getChildAt(0).findViewById(R.id.tv_title).getVisibility());
        rv.getChildAt(1).performClick();
        // One bean click, then one photo click with index 1, and nothing more, so each click
        // reached one callback exactly once.
        assertEquals(asList(beans.get(1), p, 1), log);
    }

    @Test
    public void navNewMarkFollowsThePreferenceAndUnknownStylesUseTheFirstLayout() {
        DDComponentConfig nav = new DDComponentConfig();
        nav.component_ui = "component_navigator1";
        DDNavigatorSharePreference.getSp().edit().putBoolean("dd://seen", false).commit();
        DDComponentBean fresh = bean(nav, "new");
        fresh.item.brief = "简介";
        // Rows read the style number from the shared result style when they bind, so it is changed
        // before slip builds the widget.
        result.style.style = 1; // the layout with a "new" mark
        RecyclerView rv = slip(false, asList(fresh, bean(nav, "seen")), null);
        assertEquals("简介", ((TextView) rv.getChildAt(0).findViewById(R.id.tv_summary)).getText().toString());
        View mark = ((ViewGroup) rv.getChildAt(0).findViewById(R.id.indexpic_layout)).getChildAt(1); // the inflated stub
        assertEquals("NEW", ((TextView) mark).getText().toString());
        assertEquals(View.VISIBLE, mark.getVisibility());
        assertEquals(View.GONE, rv.getChildAt(1).findViewById(R.id.iv_new).getVisibility());
        // Style 9 names no layout, so rows fall back to the first one, which has no iv_new view;
        // hence the null.
        result.style.style = 9;
        assertNull(slip(false, asList(fresh), null).getChildAt(0).findViewById(R.id.iv_new));
    }

    /**
     * Adapter over prebuilt views: the position doubles as the view type, so each holder wraps the
     * view at its own position and binding does nothing.
     */
    static class Rows extends RecyclerView.Adapter<DDRViewHolder> {
        final List<View> views = new ArrayList<>();

        public int getItemCount() { return views.size(); }
        public int getItemViewType(int p) { return p; }
        public DDRViewHolder onCreateViewHolder(ViewGroup parent, int type) { return DDRViewHolder.createViewHolder(views.get(type)); }
        public void onBindViewHolder(DDRViewHolder h, int p) { }
    }

    private RecyclerView recycler(RecyclerView.LayoutManager lm, RecyclerView.Adapter a, RecyclerView.ItemDecoration d) {
        RecyclerView rv = new RecyclerView(activity);
        rv.setLayoutManager(lm);
        rv.setAdapter(a);
        if (d != null) rv.addItemDecoration(d);
        return show(rv);
    }

    /**
     * Scrolling and then idling lays out and binds the row; a position that is still not laid out
     * makes the holder lookup return null, and this throws.
     */
    private View at(RecyclerView rv, int position) {
        rv.scrollToPosition(position);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void loadMoreFooterLoadsAtTheEndAndShowsEnd() {
        Rows inner = new Rows();
        for (int i = 0; i < 30; i++) {
            inner.views.add(new View(activity));
            inner.views.get(i).setLayoutParams(new RecyclerView.LayoutParams(-1, 100));
        }
        LoadMoreWrapper w = new LoadMoreWrapper(activity, inner);
        ColorDrawable bg = new ColorDrawable(Color.RED);
        w.setFooterBg(bg);
        w.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
            public void onLoadMore() { log.add("load"); }
        });
        RecyclerView rv = recycler(new LinearLayoutManager(activity), w, null);
        assertEquals(31, w.getItemCount());
        // Binding the footer at position 30 shows the loading row with the set drawable and fires
        // onLoadMore once.
        assertSame(bg, at(rv, 30).getBackground()); // the loading row
        assertEquals(1, log.size());
        w.showLoadComplete();
        assertEquals("--end--", ((TextView) at(rv, 30)).getText().toString());
        w.disableLoadMore();
        // disableLoadMore removes the footer from the count, bringing it back to the 30 inner
        // rows.
        assertEquals(30, w.getItemCount());
        // Rebinding the top and bottom rows, with no footer left, does not call onLoadMore again.
        at(rv, 0);
        at(rv, 29);
        assertEquals(1, log.size()); // no footer, no load
    }

    /**
     * Gets from DDComponentController the item view for the "list_container" container and the
     * given ui name, binds a bean with one child item, and returns the holder's root view for
     * Rows.
     */
    private View item(String ui, DDComponentConfig config) {
        ViewHolder v = (ViewHolder) DDComponentController.getCmpItemView("list_container", ui, 0, activity,
                DDConfig.getModule("search"), result.style, 0);
        DDComponentBean b = new DDComponentBean(config);
        b.cmpItems.add(bean(config, "苹果"));
        v.setData(0, b);
        return v.holder;
    }

    @Test
    public void dividersUnderItemView1RowsButTheLastAndRightOfItemView3InSpanZero() {
        Rows rows = new Rows();
        rows.views.addAll(asList(item("component_item1", result), item("component_item1", result),
                new ItemViewNone(activity, null, result.style).holder, item("component_item1", result)));
        // The decoration is configured from the "search_list" component, not from the result
        // config the rows use.
        NDividerItemDecoration d = new NDividerItemDecoration(activity, DDConfig.getComponentConfigById("search_list"));
        RecyclerView rv = recycler(new LinearLayoutManager(activity), rows, d);
        int[] bottoms = new int[4];
        for (int i = 0; i < 4; i++) bottoms[i] = rv.getLayoutManager().getBottomDecorationHeight(rv.getChildAt(i));
        assertArrayEquals(new int[]{dpToPx(1), dpToPx(1), 0, 0}, bottoms); // ItemViewNone and the last: none
        final List<float[]> lines = new ArrayList<>();
        // A Canvas stub records each drawLine call as left, right and paint colour, so the
        // dividers drawn by onDraw can be compared as numbers.
        d.onDraw(new Canvas() {
            public void drawLine(float l, float t, float r, float b, Paint p) { lines.add(new float[]{l, r, p.getColor()}); }
        }, rv, null);
        View first = rv.getChildAt(0);
        assertEquals(rv.getWidth(), first.getWidth());
        assertArrayEquals(new float[]{first.getLeft() + dpToPx(10), first.getRight() - dpToPx(10),
                Color.parseColor("#e0e0e0")}, lines.get(0), 0);

        DDComponentConfig grid = new DDComponentConfig(), cell = new DDComponentConfig();
        cell.component_ui = "component_item3";
        cell.style = result.style;
        grid.children = asList(cell);
        rows = new Rows();
        for (int i = 0; i < 4; i++) rows.views.add(item("component_item3", cell));
        rv = recycler(new StaggeredGridLayoutManager(2, 1), rows, new NDividerItemDecoration(activity, grid));
        for (int i = 0; i < 4; i++) {
            View c = rv.getChildAt(i);
            // Cells may land in either of the two vertical spans, so the expected right inset
            // follows the assigned span: 1 dp in span 0 and none in span 1.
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
            // Items match on their first letter, so c1 and c2 count as one item; the ~2,1 entry
            // shows the new text dispatched as a change.
            public boolean areItemsTheSame(int o, int n) { return mOldData.get(o).charAt(0) == mNewData.get(n).charAt(0); }
        });
        helper.updateData(asList("a1", "b1", "c1"));
        List<String> same = new ArrayList<>(asList("a1", "c2", "d1"));
        helper.updateData(same);
        same.remove(0);
        // Removing a1 from the list passed last time still yields -0,1, so the helper diffed
        // against its own earlier copy, not against this list.
        helper.updateData(same); // the same list, changed
        // The entries run from the end of the list backwards, so positions stay in old-list terms:
        // +3,1 inserts d after c, ~2,1 changes c, and -1,1 removes b.
        assertEquals(Arrays.<Object>asList("+0,3", "+3,1", "~2,1", "-1,1", "-0,1"), log);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void cornersAreRoundedByTheRadiusInTheTargetsPixels() {
        Bitmap src = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        src.eraseColor(Color.RED);
        BitmapPool pool = Glide.get(activity).getBitmapPool();
        // Radius 20 is in target pixels: the 16-pixel source is 16/80 of the 80-pixel target
        // width, so 20 × 0.2 = 4 bitmap pixels.
        Bitmap out = ((BitmapTransformation) DDImageLoader.getCornerTransform(activity, 20))
                .transform(BitmapResource.obtain(src, pool), 80, 60).get(); // radius 4 in the bitmap's pixels
        assertEquals(0, Color.alpha(out.getPixel(0, 0)));
        // Pixel (2,1), centred at (2.5, 1.5), is about 2.9 from the arc centre (4, 4), which is
        // inside the radius, so it stays opaque; (0,0) lies outside the arc and is cleared.
        assertEquals(255, Color.alpha(out.getPixel(2, 1)));
    }
}
