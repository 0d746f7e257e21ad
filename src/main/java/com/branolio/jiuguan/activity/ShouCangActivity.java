/*
 * Lists the saved favorites from the database. Tapping an entry opens its URL in
 * CommonWebViewActivity and closes this screen. Its delete button removes the entry from the
 * database, clears the entry's per-URL flag in the "data" preferences, and drops it from the list
 * on screen. mBeanList is the same list the adapter shows, so it is edited in place and then
 * refreshed.
 */
package com.branolio.jiuguan.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.branolio.jiuguan.R;
import com.branolio.jiuguan.adapter.ShouCangAdapter;
import com.branolio.jiuguan.dbflow.ShouCangModle;
import com.branolio.jiuguan.mvp.CommonActivity;
import com.branolio.jiuguan.utils.DBFlowUtils;

import java.util.ArrayList;
import java.util.List;

public class ShouCangActivity extends CommonActivity {

    @BindView(R.id.common_content_tv)
    TextView tvTitle;
    @BindView(R.id.rv_shoucang_recyclerview)
    RecyclerView recyclerView;

    private ShouCangAdapter adapter;

    @OnClick({R.id.common_back_iv})
    public void myClick(View v){
        switch (v.getId()){
            case R.id.common_back_iv:
                finish();
                break;
        }
    }

    private List<ShouCangModle> mBeanList = new ArrayList<>();

    @Override
    protected int getlayoutResID() {
        return R.layout.activity_shou_cang;
    }

    @Override
    public void initView() {
        tvTitle.setText("我的收藏");
        // Loaded once in initView and not reloaded on resume, so favorites added elsewhere appear
        // only when this screen is created again.
        mBeanList.addAll(DBFlowUtils.getAllShouCangFromDBF());//数据库查询全部收藏
        adapter = new ShouCangAdapter(mBeanList);
        adapter.setShouCangOnClickLisener(new ShouCangAdapter.ShouCangOnClickLisener() {
            @Override
            public void onShoucangOnclik(ShouCangModle modle) {
                String shoucang_url = modle.getShoucangUrl();//当前点击收藏的url
                Intent intent = new Intent(ShouCangActivity.this, CommonWebViewActivity.class);
                // false for isShowShoucang marks the page as opened from the favorites list.
                intent.putExtra("isShowShoucang",false);
                intent.putExtra("url",shoucang_url);
                startActivity(intent);
                finish();
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()){
                    case R.id.tv_delete:
                        // The database row is matched by both its title and its URL.
                        DBFlowUtils.delteShoucang(mBeanList.get(position).getShoucangTitle(), mBeanList.get(position).getShoucangUrl());//删除收藏列表中某一条数据
                        // The "data" preferences store a boolean per URL; the flag is only
                        // rewritten, as false, when it is currently true.
                        SharedPreferences pre = getSharedPreferences("data", MODE_PRIVATE);
                        boolean isCollected = pre.getBoolean(mBeanList.get(position).getShoucangUrl(), false);
                        if (isCollected) {
                            SharedPreferences.Editor editor = getSharedPreferences("data", MODE_PRIVATE).edit();
                            editor.putBoolean(mBeanList.get(position).getShoucangUrl(), false);
                            editor.commit();
                        }
                        // Every lookup above uses position before the list shrinks; removing first
                        // would point position at the next entry.
                        mBeanList.remove(mBeanList.get(position));//移除列表数据
                        // A full refresh rebinds every row, so positions passed to later clicks
                        // match the shortened list.
                        if (adapter != null) adapter.notifyDataSetChanged();
                        break;
                }
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {

    }
}
