/*
 * Resolves theme colors from the remote config held in MyApplication.appCommonConfigBean and
 * applies them to the views of several screens. Every color lookup reads the config fresh on each
 * call and picks the site entry whose yuming is contained in the current base address. It then
 * falls back through the moren entry to a built-in constant, treating blank or unparsable hex as
 * missing. The public dye methods find views by id, skip ids a layout lacks, and paint
 * backgrounds, text, progress bars and cursors. The tab-aware getters map a bottom-nav index to a
 * tab id for per-tab overrides, and nothing is cached, so a replaced config shows up on the next
 * dye call.
 */
package com.branolio.jiuguan.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.branolio.jiuguan.MyApplication;
import com.branolio.jiuguan.R;
import com.branolio.jiuguan.bean.AppCommonConfigBean;
import com.branolio.jiuguan.http.ApiUrl;

import java.lang.reflect.Field;

/**
 * 配色统一入口。
 *
 * 由当前站点（CommonUtils.getCurrentZhandianBaseUrl()，取不到则用 ApiUrl.BASE_URL）+ tab 来决定颜色：
 *   1) 先匹配 peise.zhandian[*].yuming 是否被当前站点地址包含；
 *   2) 命中则用该站点的颜色（按 tab 的颜色取 dingtai）；
 *   3) 不命中或该站点没配则用 peise.moren；
 *   4) 没配 / 没拿到配置 -> 落回内置默认色。
 */
public class PeiseUtils {

    /**
     * 内置默认配色。
     */
    private static final int DEFAULT_DING  = 0xFFF3EED1; // 顶栏
    private static final int DEFAULT_DI    = 0xFFF3EED1; // 背景
    private static final int DEFAULT_KA    = 0xFFFFFAE4; // 卡片
    private static final int DEFAULT_BK    = 0xFFE8E3C4; // 描边/分隔
    private static final int DEFAULT_ZHUSE = 0xFFCE731E; // 主色
    private static final int DEFAULT_ANNIU = 0xFFFEFAE4; // 按钮底
    private static final int DEFAULT_ANNZI = 0xFF8A8A8A; // 按钮字
    private static final int DEFAULT_DIBU  = 0xFFFFFAE4; // 底部导航栏

    /**
     * Each getter resolves its key through get; with no usable config, ding(c) returns 0xFFF3EED1.
     */
    public static int ding(Context c)  { return get(c, "ding",  DEFAULT_DING); }
    public static int di(Context c)    { return get(c, "di",    DEFAULT_DI); }
    public static int ka(Context c)    { return get(c, "ka",    DEFAULT_KA); }
    public static int bk(Context c)    { return get(c, "bk",    DEFAULT_BK); }
    public static int zhuse(Context c) { return get(c, "zhuse", DEFAULT_ZHUSE); }
    public static int anniu(Context c) { return get(c, "anniu", DEFAULT_ANNIU); }
    public static int annzi(Context c) { return get(c, "annzi", DEFAULT_ANNZI); }
    public static int dibu(Context c)  { return get(c, "dibu",  DEFAULT_DIBU); }
    /**
     * The fallback is a full anniu(c) lookup run before get starts, so with no zhedie entry
     * anywhere the folded block takes the configured button color rather than a fixed constant.
     */
    public static int zhedie(Context c){ return get(c, "zhedie", anniu(c)); }

    /**
     * 按 tab 取按钮底色：dingtai.btnColor(tab, "anniu")，回落全局 anniu(c)。
     * 　tab：0=zhuzhan 1=faxian 3=xiaoxi 4=wode；其它下标直接用全局 anniu(c)。
     */
    public static int anniuForTab(Context c, int idx) {
        // Index 2, or any index outside 0, 1, 3 and 4, gives a null tab and skips the per-tab
        // lookup.
        String tab = tabId(idx);
        if (tab == null) return anniu(c);
        Integer v = getTabColor(c, tab, "anniu");
        // A null here means neither the matched site nor moren has this tab's color; anniu(c) then
        // tries the plain anniu key at site, moren and built-in level, so the chain has five steps
        // in all.
        return v != null ? v : anniu(c);
    }

    /** 同上，按钮上的字色（btnColor(tab,"annzi")，回落全局 annzi(c)）。 */
    public static int annziForTab(Context c, int idx) {
        String tab = tabId(idx);
        if (tab == null) return annzi(c);
        Integer v = getTabColor(c, tab, "annzi");
        return v != null ? v : annzi(c);
    }

    /** tab 上的某个 btnColor；缺失返回 null（调用方自己回落）。zhandian 命中 > moren，不合法 hex 视为缺失。 */
    private static Integer getTabColor(Context c, String tab, String key) {
        try {
            AppCommonConfigBean cfg = MyApplication.appCommonConfigBean;
            if (cfg == null || cfg.getPeise() == null) return null;
            AppCommonConfigBean.PeiseDTO p = cfg.getPeise();
            String base = CommonUtils.getCurrentZhandianBaseUrl();
            // An empty current site address is replaced by the fixed base address, so matching
            // still runs when no site has been chosen.
            if (TextUtils.isEmpty(base)) base = ApiUrl.BASE_URL;
            // Only the first matching entry is used; if its dingtai is null or lacks this color,
            // the lookup drops straight to moren rather than trying later entries.
            AppCommonConfigBean.PeiseZhandianDTO z = matchZhandian(p, base);
            if (z != null && z.dingtai != null) {
                Integer v = parseColor(z.dingtai.btnColor(tab, key));
                if (v != null) return v;
            }
            if (p.moren != null && p.moren.dingtai != null) {
                Integer v = parseColor(p.moren.dingtai.btnColor(tab, key));
                if (v != null) return v;
            }
        } catch (Exception e) {
            // The exception is logged and the method falls through to return null, which callers
            // treat as a missing color.
            e.printStackTrace();
        }
        return null;
    }
     
    /**
     * 指定 tab（0=zhuzhan 1=faxian 3=xiaoxi 4=wode）的顶栏背景：
     *   当前站点 dingtai.color(tab) → 当前站点 ding →
     *   moren.dingtai.color(tab) → moren ding → 内置默认。
     * 不合法 hex 自动跳到下一级。
     */
    public static int dingForTab(Context c, int idx) {
        String tab = tabId(idx);
        try {
            AppCommonConfigBean cfg = MyApplication.appCommonConfigBean;
            if (cfg == null || cfg.getPeise() == null) return DEFAULT_DING;
            AppCommonConfigBean.PeiseDTO p = cfg.getPeise();
            String base = CommonUtils.getCurrentZhandianBaseUrl();
            if (TextUtils.isEmpty(base)) base = ApiUrl.BASE_URL;
            AppCommonConfigBean.PeiseZhandianDTO z = matchZhandian(p, base);
            if (z != null) {
                // With a null tab the per-tab color is skipped and the site's plain ding value is
                // tried directly. Example: idx 1 maps to faxian; if the site's dingtai has no
                // faxian color but its ding is "#112233", the result is 0xFF112233.
                Integer zding = z.dingtai != null && tab != null
                        ? parseColor(z.dingtai.color(tab)) : null;
                if (zding == null) zding = parseColor(z.color("ding"));
                if (zding != null) return zding;
            }
            // moren repeats the same order, per-tab color then plain ding, before the built-in
            // constant.
            if (p.moren != null) {
                Integer md = p.moren.dingtai != null && tab != null
                        ? parseColor(p.moren.dingtai.color(tab)) : null;
                if (md == null) md = parseColor(p.moren.color("ding"));
                if (md != null) return md;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return DEFAULT_DING;
    }

    /** 当前站点地址命中哪条 zhandian：包含 yuming 即命中。取不到返回 null（走 moren/默认）。 */
    private static AppCommonConfigBean.PeiseZhandianDTO matchZhandian(
            AppCommonConfigBean.PeiseDTO p, String base) {
        // Matching is a plain substring test on the whole address, so an entry matches wherever
        // its yuming appears, and when several match, the earliest in the list wins.
        if (p == null || p.zhandian == null || TextUtils.isEmpty(base)) return null;
        for (AppCommonConfigBean.PeiseZhandianDTO z : p.zhandian) {
            // Null entries and entries with a blank yuming never match.
            if (z != null && !TextUtils.isEmpty(z.yuming) && base.contains(z.yuming)) return z;
        }
        return null;
    }

    /**
     * 取色：当前站点的该 key -> moren -> 内置兜底。
     *   - 只看第一条命中的站点；
     *   - 任一处 hex 不合法视为缺失，自动跳到下一级。
     */
    private static int get(Context c, String key, int defaultColor) {
        try {
            AppCommonConfigBean cfg = MyApplication.appCommonConfigBean;
            if (cfg == null || cfg.getPeise() == null) return defaultColor;
            AppCommonConfigBean.PeiseDTO p = cfg.getPeise();
            // 当前 APP 连的站点
            String base = CommonUtils.getCurrentZhandianBaseUrl();
            if (TextUtils.isEmpty(base)) base = ApiUrl.BASE_URL;
            // 1) 命中当前站点
            if (!TextUtils.isEmpty(base) && p.zhandian != null) {
                for (AppCommonConfigBean.PeiseZhandianDTO z : p.zhandian) {
                    if (z == null || TextUtils.isEmpty(z.yuming)) continue;
                    // This loop does its own matching instead of calling matchZhandian, with the
                    // same first-match rule.
                    if (!base.contains(z.yuming)) continue;
                    Integer zc = parseColor(z.color(key));
                    if (zc != null) return zc;
                    // After the first matching entry the loop stops even if that entry's value is
                    // missing or invalid, so a later matching entry never answers and control goes
                    // to moren.
                    break;
                }
            }
            // 2) 兜底：moren
            if (p.moren != null) {
                // Example: the site entry lacks zhuse and moren has "#CE731E", so 0xFFCE731E is
                // returned; if moren's value failed to parse, the built-in default would be
                // returned instead.
                Integer mc = parseColor(p.moren.color(key));
                if (mc != null) return mc;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultColor;
    }

    /** 解析颜色串；空或不合法返回 null。 */
    private static Integer parseColor(String s) {
        if (TextUtils.isEmpty(s)) return null;
        try {
            // Trimming lets values with surrounding spaces parse; Color.parseColor accepts
            // #RRGGBB, #AARRGGBB and a set of color names, and throws IllegalArgumentException
            // otherwise, which becomes null.
            return Color.parseColor(s.trim());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 圆角 Drawable。
     * @param color  填充色
     * @param radiusDp 圆角（dp）
     */
    public static GradientDrawable rounded(int color, float radiusDp, Context c) {
        // A new drawable is built on each call, so views painted from separate calls can be
        // changed independently.
        GradientDrawable d = new GradientDrawable();
        d.setColor(color);
        d.setCornerRadius(dp2px(c, radiusDp));
        return d;
    }

    /**
     * 着色 ProgressDialog：窗口底色换成 ka，找到其中的 ProgressBar 用 zhuse 着色。
     * 任何失败静默跳过。
     */
    public static void dyeProgressDialog(Dialog d, Context c) {
        try {
            // A null dialog or window ends the call before anything changes.
            if (d == null || d.getWindow() == null) return;
            d.getWindow().setBackgroundDrawable(new ColorDrawable(ka(c)));
            // Depth-first search of the decor view; if the content has not been built yet, no bar
            // is found and only the window background changes.
            ProgressBar pb = findProgressBar(d.getWindow().getDecorView());
            if (pb != null) {
                // SRC_IN keeps each drawable's shape and alpha but replaces its color with zhuse;
                // the same filter serves both the determinate and the indeterminate drawable.
                PorterDuffColorFilter f = new PorterDuffColorFilter(zhuse(c), PorterDuff.Mode.SRC_IN);
                if (pb.getProgressDrawable() != null) pb.getProgressDrawable().setColorFilter(f);
                if (pb.getIndeterminateDrawable() != null) pb.getIndeterminateDrawable().setColorFilter(f);
            }
        } catch (Throwable ignore) { }
    }

    private static ProgressBar findProgressBar(View v) {
        // Returns the view itself if it is a bar; otherwise it searches children in order and
        // returns the first hit, or null when none exists.
        if (v instanceof ProgressBar) return (ProgressBar) v;
        if (v instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) v;
            for (int i = 0; i < vg.getChildCount(); i++) {
                ProgressBar pb = findProgressBar(vg.getChildAt(i));
                if (pb != null) return pb;
            }
        }
        return null;
    }

    /** 只有上方两角为圆角的 Drawable。 */
    public static GradientDrawable roundedTop(int color, float radiusDp, Context c) {
        GradientDrawable d = new GradientDrawable();
        d.setColor(color);
        float r = dp2px(c, radiusDp);
        // Radii come as x/y pairs for top-left, top-right, bottom-right and bottom-left, so the
        // first four values round only the two upper corners.
        d.setCornerRadii(new float[]{r, r, r, r, 0, 0, 0, 0});
        return d;
    }

    private static float dp2px(Context c, float dp) {
        // Example: at density 2.0, 8dp becomes 16px; the result is a float, and callers cast it to
        // int where a pixel size is needed.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, c.getResources().getDisplayMetrics());
    }
    private static void bg(View v, int color) {
        // The null check lets a layout that lacks an id be skipped without error.
        if (v != null) v.setBackgroundColor(color);
    }

    /**
     * 首页染色。tab 用于取按钮/顶栏的 per-tab 色；布局缺对应 id 时自动跳过。
     */
    public static void dyeFragmentHome(View root, int tabIdx) {
        try {
            // A null root throws here and the whole method ends in the catch; an exception midway
            // leaves earlier views painted and later ones untouched.
            Context c = root.getContext();
            bg(root.findViewById(R.id.view1), bk(c));
            // Banner, ad area and second top row take the per-tab top color, while rl_top keeps
            // the global ding.
            bg(root.findViewById(R.id.fl_banner), dingForTab(c, tabIdx));
            bg(root.findViewById(R.id.adview_container), dingForTab(c, tabIdx));
            bg(root.findViewById(R.id.rl_top_two), dingForTab(c, tabIdx));
            bg(root.findViewById(R.id.rl_top), ding(c));
            bg(root.findViewById(R.id.sr_refresh), di(c));
            // 折叠块
            View jintou = root.findViewById(R.id.ll_jintou);
            if (jintou != null) jintou.setBackground(rounded(zhedie(c), 8, c));
            View jiantou = root.findViewById(R.id.iv_jiantou);
            if (jiantou instanceof ImageView) ((ImageView) jiantou).setColorFilter(annziForTab(c, tabIdx));
            // 功能按钮：底和字都取 per-tab 色
            View zhandian = root.findViewById(R.id.ll_change_zhandian);
            if (zhandian != null) {
                zhandian.setBackground(rounded(anniuForTab(c, tabIdx), 16, c));
                // Only direct TextView children change color; text nested deeper keeps its own
                // color.
                dyeChildText(zhandian, annziForTab(c, tabIdx));
            }
            View shequ = root.findViewById(R.id.ll_change_shequ);
            if (shequ != null) {
                shequ.setBackground(rounded(anniuForTab(c, tabIdx), 16, c));
                dyeChildText(shequ, annziForTab(c, tabIdx));
            }
            View clear = root.findViewById(R.id.ll_clear_advertise);
            if (clear != null) {
                clear.setBackground(rounded(anniuForTab(c, tabIdx), 16, c));
                dyeChildText(clear, annziForTab(c, tabIdx));
            }
            View reward = root.findViewById(R.id.btn_reward_article_advertise);
            if (reward != null) reward.setBackground(rounded(zhuse(c), 8, c));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** 主界面：底部栏 → dibu，分隔线 → bk，侧边栏底 → di，侧边栏容器 → ka 圆角，并着色底部按钮。 */
    public static void dyeActivityMain(Activity a) {
        try {
            View card = a.findViewById(R.id.cv_bottom);
            // CardView paints its own rounded background, so its color goes through
            // setCardBackgroundColor rather than bg.
            if (card instanceof CardView) ((CardView) card).setCardBackgroundColor(dibu(a));
            bg(a.findViewById(R.id.fl_bottom_bar), dibu(a));
            bg(a.findViewById(R.id.view_bottom_divider), bk(a));
            bg(a.findViewById(R.id.rg_main_bottom_two), dibu(a));
            bg(a.findViewById(R.id.rl_drawer_root), di(a));
            View drawer = a.findViewById(R.id.ll_drawer_container);
            if (drawer != null) drawer.setBackground(rounded(ka(a), 16, a));
            View reward = a.findViewById(R.id.btn_reward_article_advertise);
            if (reward != null) reward.setBackground(rounded(zhuse(a), 8, a));
            // The bottom buttons are tinted last and have their own catch, so a failure there
            // leaves the rest of the screen painted.
            dyeBottomButtons(a);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** 底部导航：选中/按下字色 zhuse，未选中 #333333，用 ColorStateList 着色 RadioButton。 */
    private static void dyeBottomButtons(Activity a) {
        try {
            int zhuse = zhuse(a);
            // States are checked in order and the first match wins: a checked, pressed or selected
            // button gets zhuse, and only an unchecked button in none of those states falls to the
            // last row, 0xFF333333.
            ColorStateList cl = new ColorStateList(
                    new int[][]{
                            {android.R.attr.state_checked},
                            {android.R.attr.state_pressed},
                            {android.R.attr.state_selected},
                            {-android.R.attr.state_checked}},
                    new int[]{zhuse, zhuse, zhuse, 0xFF333333});
            // The implicit cast throws ClassCastException if the id is not a ViewGroup; findViewById
            // returning null is handled inside tintRadioGroup.
            tintRadioGroup(a.findViewById(R.id.rg_main_bottom_one), cl);
            tintRadioGroup(a.findViewById(R.id.rg_main_bottom_two), cl);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** 给 ViewGroup 的直接子 RadioButton 着色 ColorStateList。 */
    private static void tintRadioGroup(ViewGroup vg, ColorStateList cl) {
        if (vg == null) return;
        // Only direct children are checked; RadioButtons nested in another layout inside the group
        // are not tinted.
        for (int i = 0; i < vg.getChildCount(); i++) {
            View child = vg.getChildAt(i);
            if (child instanceof RadioButton) ((RadioButton) child).setTextColor(cl);
        }
    }

    /** 给 ViewGroup 的直接子 TextView 染字。 */
    private static void dyeChildText(View v, int color) {
        // A view that is not a ViewGroup is ignored, so a plain TextView passed in is not
        // recolored itself.
        if (!(v instanceof ViewGroup)) return;
        ViewGroup vg = (ViewGroup) v;
        for (int i = 0; i < vg.getChildCount(); i++) {
            View c = vg.getChildAt(i);
            if (c instanceof TextView) ((TextView) c).setTextColor(color);
        }
    }

    /**
     * 把光标换成 zhuse 自绘的 2dp 实色竖条(圆角1) + 选中高亮同色 25% 填充 + 同色圆形手柄。
     * Android Q+ 用公开 API，老版用反射。任何失败静默跳过。
     */
    public static void tintEditTextCursors(View root) {
        try {
            // Recursive walk: every EditText under root is tinted, and zhuse is looked up again
            // for each one.
            if (root instanceof android.widget.EditText) {
                tintCursorOne((android.widget.EditText) root, zhuse(root.getContext()));
            } else if (root instanceof ViewGroup) {
                ViewGroup vg = (ViewGroup) root;
                for (int i = 0; i < vg.getChildCount(); i++) tintEditTextCursors(vg.getChildAt(i));
            }
        } catch (Throwable ignore) { }
    }

    private static void tintCursorOne(android.widget.EditText et, int color) {
        try {
            GradientDrawable cursorDrawable = new GradientDrawable();
            cursorDrawable.setColor(color);
            // Size is 2dp by 18dp; at density 3.0 that is 6 by 54 pixels after the int cast.
            cursorDrawable.setSize((int) dp2px(et.getContext(), 2), (int) dp2px(et.getContext(), 18));
            cursorDrawable.setCornerRadius(dp2px(et.getContext(), 1));
            // setTextCursorDrawable exists from API 29 (Q) on.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // Q+ API 直接设置光标 Drawable
                et.setTextCursorDrawable(cursorDrawable);
            } else {
                // 老版反射 mEditor.mCursorDrawable
                Object editor = getEditor(et);
                if (editor != null) {
                    Field f = editor.getClass().getDeclaredField("mCursorDrawable");
                    f.setAccessible(true);
                    // 老版 mCursorDrawable 是数组
                    f.set(editor, new Drawable[]{cursorDrawable, cursorDrawable});
                }
            }
            // Keeps the RGB of color and forces alpha to 0x40 (64/255, about 25%); e.g. 0xFFCE731E
            // becomes 0x40CE731E. If the cursor step above threw, this line and the handles are
            // skipped, since they share one try.
            et.setHighlightColor(0x40000000 | (color & 0x00FFFFFF));   // 选中底板：主色 25%
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // Q+ API 直接设置选择手柄
                et.setTextSelectHandleLeft(handleDrawable(color, et));
                // Each handle gets its own drawable instance from handleDrawable.
                et.setTextSelectHandle(handleDrawable(color, et));
                et.setTextSelectHandleRight(handleDrawable(color, et));
            } else {
                // 老版反射 select handle
                Object editor = getEditor(et);
                if (editor != null) {
                    // Each field is set inside its own try, so a missing field skips only that one
                    // handle.
                    setEditorDrawable(editor, "mSelectHandleLeft", handleDrawable(color, et));
                    setEditorDrawable(editor, "mSelectHandleCenter", handleDrawable(color, et));
                    setEditorDrawable(editor, "mSelectHandleRight", handleDrawable(color, et));
                }
            }
        } catch (Throwable ignore) { }
    }

    /** 16dp 圆形选择手柄。 */
    private static Drawable handleDrawable(int color, android.widget.EditText et) {
        GradientDrawable hd = new GradientDrawable();
        hd.setShape(GradientDrawable.OVAL);
        hd.setColor(color);
        // A 16dp diameter is 32 by 32 pixels at density 2.0.
        int sz = (int) dp2px(et.getContext(), 16);
        hd.setSize(sz, sz);
        return hd;
    }

    private static Object getEditor(android.widget.EditText et) throws Exception {
        // Reads the private mEditor field declared on TextView; a missing field throws to the
        // caller's catch, and a null result is checked by the callers.
        Field ef = android.widget.TextView.class.getDeclaredField("mEditor");
        ef.setAccessible(true);
        return ef.get(et);
    }
    private static void setEditorDrawable(Object editor, String field, Drawable v) {
        try {
            // getDeclaredField looks only at the editor's own class, not at its superclasses.
            Field f = editor.getClass().getDeclaredField(field);
            f.setAccessible(true);
            f.set(editor, v);
        } catch (Throwable ignore) { }
    }
    /** 网页顶栏染色（view1 / rl_web_top → ding；id 不存在时跳过）。 */
    public static void dyeWebViewTop(Activity a) {
        try {
            // Both ids take the global ding; this screen has no per-tab variant.
            bg(a.findViewById(R.id.view1), ding(a));
            bg(a.findViewById(R.id.rl_web_top), ding(a));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** 设置页：顶栏 → ding，根 → di。 */
    public static void dyeSetting(Activity a) {
        try {
            bg(a.findViewById(R.id.view1), ding(a));
            // Missing ids are skipped by bg; any other failure leaves the page partly painted.
            bg(a.findViewById(R.id.rl_mine_root), di(a));
            bg(a.findViewById(R.id.rl_top), ding(a));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

	/** 底部导航下标对应的 tab id（无对应返回 null）。 */
    private static String tabId(int idx) {
        // Index 2 has no tab id, so per-tab lookups for it fall back to the global colors.
        if (idx == 0) return "zhuzhan";
        if (idx == 1) return "faxian";
        if (idx == 3) return "xiaoxi";
        if (idx == 4) return "wode";
        return null;
    }
}
