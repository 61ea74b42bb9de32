/*
 * Shows two paged lists of LockBean records, locking (tabType 1) and release (tabType 2), in one
 * LRecyclerView backed by one shared adapter, plus the user's lock balance. Tab clicks,
 * pull-to-refresh, load-more and onResume each pick a loader by tabType. Each loader requests 20
 * items at pageIndex, decodes the reply through ResponseDecoder and Gson, replaces the list on
 * page 1 or appends otherwise, and then advances pageIndex. The balance is first read from stored
 * user info and is fetched again by loadUserInfo when the activity resumes after a pause.
 */
package com.ixrelin.wallet.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixrelin.wallet.R;
import com.ixrelin.wallet.api.ApiCallback;
import com.ixrelin.wallet.base.BaseActivity;
import com.ixrelin.wallet.bean.LockBean;
import com.ixrelin.wallet.bean.ResultBean;
import com.ixrelin.wallet.bean.UserInfoBean;
import com.ixrelin.wallet.util.ResponseDecoder;
import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mrxmgd.baselib.dialog.CustomAlertDialog;
import com.mrxmgd.baselib.recyclerview.adaper.BaseQuickLRecyclerAdapter;
import com.mrxmgd.baselib.recyclerview.divider.RecycleViewDivider;
import com.mrxmgd.baselib.recyclerview.viewholder.SuperViewHolder;
import com.mrxmgd.baselib.retrofit.response.BaseDictResponse;
import com.mrxmgd.baselib.util.DensityUtils;
import com.mrxmgd.baselib.util.LRecyclerViewUtils;
import com.mrxmgd.baselib.util.ScreenUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;

public class LockingActivity extends BaseActivity {
    @BindView(R.id.titleBar_iv_left)
    ImageView titleBarIvLeft;
    @BindView(R.id.tv_locking_all)
    TextView tvLockingAll;
    @BindView(R.id.recyclerView)
    LRecyclerView recyclerView;
    @BindView(R.id.layout_locking)
    LinearLayout layoutLocking;
    @BindView(R.id.layout_release)
    LinearLayout layoutRelease;
    @BindView(R.id.iv_hint)
    ImageView ivHint;
    @BindView(R.id.layout_status)
    RelativeLayout layoutStatus;

    /**
     * One adapter serves both tabs; onBindItemHolder reads tabType when each row is bound, so rows
     * follow the tab in effect at that moment.
     */
    BaseQuickLRecyclerAdapter<LockBean> adapter;
    //是否处于前台
    Boolean isActive;

    CustomAlertDialog alertDialog;


    /**
     * Read by the adapter, the refresh, load-more and item-click listeners, onResume, and the
     * stale-answer check in both loaders.
     */
    int tabType = 1; //1为锁仓列表，2为释放列表

    /**
     * The next page to request, counting from 1. It is reset to 1 to start over and advanced only
     * after a page's answer has been accepted.
     */
    int pageIndex = 1;
    String filterText = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_locking);
        ButterKnife.bind(this);
        layoutStatus.getLayoutParams().height = ScreenUtils.getStatusHeight(context);
        // initView sets up the list but loads nothing; the first load comes from onResume, which
        // runs after onCreate.
        initView();
        // Marks the locking tab as selected, matching the initial tabType of 1.
        layoutLocking.setSelected(true);
        layoutRelease.setSelected(false);
    }


    /***
     * init views
     *
     */
    private void initView() {
        // Starting as true means the first onResume after creation skips loadUserInfo; the balance
        // below comes from the user info already stored.
        isActive = true;
        // Registration lets onEventMainThread receive posted events; onDestroy undoes it.
        EventBus.getDefault().register(this);
        tvLockingAll.setText(application.getUserInfo().getLock_balance());
        alertDialog = new CustomAlertDialog(LockingActivity.this);
        adapter = new BaseQuickLRecyclerAdapter<LockBean>(context) {
            @Override
            public int getLayoutId() {
                return R.layout.layout_item_locking_record;
            }

            @Override
            public void onBindItemHolder(SuperViewHolder holder, int position) {
                TextView tvName = holder.getView(R.id.tv_name);
                TextView tvQuantity = holder.getView(R.id.tv_quantity);
                TextView tvTime = holder.getView(R.id.tv_time);
                TextView tvPrizeQuantity = holder.getView(R.id.tv_prize_quantity);

                // The position indexes straight into the adapter's data list, which the loaders
                // clear and fill.
                LockBean bean = getDataList().get(position);

                tvName.setText(bean.getName());
                tvTime.setText(bean.getTime());
                tvQuantity.setText(bean.getQuantity());

                // The prize quantity is set back to VISIBLE on tab 1 because a recycled row may
                // still be GONE from the release tab.
                if (tabType == 1) {
                    tvPrizeQuantity.setVisibility(View.VISIBLE);
                    tvPrizeQuantity.setText(bean.getPrize_quantity());
                } else {
                    tvPrizeQuantity.setVisibility(View.GONE);
                }
            }
        };

        // setStyle returns the view to use, and the field is reassigned to it before the manager,
        // divider and adapter are attached.
        recyclerView = LRecyclerViewUtils.setStyle(context, recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // A 0.5dp divider in colorDivider is placed between rows.
        recyclerView.addItemDecoration(new RecycleViewDivider(context, LinearLayoutManager.VERTICAL, DensityUtils.dip2px(context, 0.5f), getResources().getColor(R.color.colorDivider)));

        // The wrapper adapter supplies header, footer and click support; the shared adapter inside
        // it holds the data.
        LRecyclerViewAdapter lRecyclerAdapter = new LRecyclerViewAdapter(adapter);
        recyclerView.setAdapter(lRecyclerAdapter);

        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts at page 1, so the loader clears the list before adding.
                // Load-more below leaves pageIndex alone and so fetches the next page.
                pageIndex = 1;
                if (tabType == 1) {
                    loadLockingRecords();
                } else {
                    loadReleaseRecords();
                }
            }
        });

        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (tabType == 1) {
                    loadLockingRecords();
                } else {
                    loadReleaseRecords();
                }
            }
        });

        lRecyclerAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                // Only locking-tab rows open a detail screen; taps on release rows are ignored.
                if (tabType == 1) {
                    Intent i = new Intent(LockingActivity.this, LockingRecordListActivity.class);
                    Bundle bundle = new Bundle();
                    // The tapped LockBean travels as a Serializable extra under the key
                    // "LockBean".
                    bundle.putSerializable("LockBean", adapter.getDataList().get(pos));
                    i.putExtras(bundle);
                    startActivity(i);
                }

            }
        });
    }


    private void loadUserInfo() {
        Map<String, Object> params = new HashMap<>();
        // The user-info request carries only the session token.
        params.put("token", application.getToken());

        apiService.getUserInfo(params).enqueue(new ApiCallback<BaseDictResponse>(context) {
            @Override
            public void onError(int code, String message, int type) {
                // A toast appears only for the ERROR kind of callback result; other kinds close
                // the dialog silently.
                if (type == ApiCallback.CallbackResult.ERROR.ordinal()) {
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                }
                loadingDialog.dismiss();
            }

            @Override
            public void onSuccess(BaseDictResponse response) {
                // The response is turned back into JSON, passed through ResponseDecoder and parsed
                // as a ResultBean; its result string is then parsed as UserInfoBean.
                String s = new Gson().toJson(response);
                ResultBean bean = new Gson().fromJson(ResponseDecoder.decode(s, context), ResultBean.class);
                UserInfoBean userInfoBean = new Gson().fromJson(bean.getResult(), UserInfoBean.class);
                // The fresh user info is stored on the application, and the balance is redrawn
                // from that stored copy.
                application.setUserInfo(userInfoBean);
                tvLockingAll.setText(application.getUserInfo().getLock_balance());

            }
        });
    }


    private void loadReleaseRecords() {
        loadingDialog.show();
        // The page is captured so onSuccess can spot a reply that no longer matches. For example,
        // a page 2 request followed by a tab click that resets pageIndex to 1 is discarded when it
        // arrives.
        final int page = pageIndex;
        // The release log is requested with null as its second argument and a page size of 20.
        apiService.listUnluckLog(application.getToken(), null, pageIndex, 20).enqueue(new ApiCallback<BaseDictResponse>(context) {
            @Override
            public void onError(int code, String message, int type) {
                loadingDialog.dismiss();
                if (type == ApiCallback.CallbackResult.ERROR.ordinal()) {
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                }
                // Ends the refresh or load-more spinner even when the request fails, so the list
                // can be pulled again.
                recyclerView.refreshComplete(20);
            }

            @Override
            public void onSuccess(BaseDictResponse response) {
                // A late answer for a tab or page no longer asked for is dropped.
                if (tabType != 2 || page != pageIndex) {
                    return;
                }
                ArrayList<LockBean> itemList;
                String s = new Gson().toJson(response);
                ResultBean bean = new Gson().fromJson(
                        ResponseDecoder.decode(s, context), ResultBean.class);
                // The decoded result must be a JSON array; each element becomes one LockBean.
                JsonArray jsonArray = new JsonParser().parse(bean.getResult()).getAsJsonArray();
                Gson gson = new Gson();
                itemList = new ArrayList<>();

                for (JsonElement element : jsonArray) {
                    itemList.add(gson.fromJson(element, LockBean.class));
                }
                // The empty-list hint is hidden first and shown again only if the adapter is still
                // empty after this page is added.
                ivHint.setVisibility(View.GONE);
                // Page 1 replaces the list, and later pages append to it.
                if (pageIndex == 1) {
                    adapter.clear();
                }
                loadingDialog.dismiss();
                adapter.addAll(itemList);
                if (adapter.getDataList().size() == 0) {
                    ivHint.setVisibility(View.VISIBLE);
                }
                pageIndex++;
                // A full page of 20 leaves load-more enabled; for example, 7 items mark the list
                // as ended.
                recyclerView.setNoMore(itemList.size() >= 20 ? false : true);
                recyclerView.refreshComplete(20);
            }

            @Override
            public void onFailure(Call<BaseDictResponse> call, Throwable t) {
                super.onFailure(call, t);
                loadingDialog.dismiss();
                // After the base failure handling, the network dialog's window background is
                // replaced with a plain ColorDrawable.
                networkDialog.getDialog().getWindow().setBackgroundDrawable(new ColorDrawable());
            }
        });
    }


    /***
     * load records of locking/prize  data
     *
     */
    private void loadLockingRecords() {
        loadingDialog.show();
        // Captured for the same stale-reply check as in loadReleaseRecords.
        final int page = pageIndex;
        apiService.listLockLog(application.getToken(), pageIndex, 20).enqueue(new ApiCallback<BaseDictResponse>(context) {
            @Override
            public void onError(int code, String message, int type) {
                if (type == ApiCallback.CallbackResult.ERROR.ordinal()) {
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                }
                recyclerView.refreshComplete(20);
                loadingDialog.dismiss();
            }

            @Override
            public void onSuccess(BaseDictResponse response) {
                // Drops the reply unless the locking tab is still selected and the page asked for
                // is still the current one.
                if (tabType != 1 || page != pageIndex) {
                    return;
                }
                ArrayList<LockBean> itemList;
                String s = new Gson().toJson(response);
                ResultBean bean = new Gson().fromJson(
                        ResponseDecoder.decode(s, context), ResultBean.class);
                // Same parsing as the release list: an array of LockBean records inside the
                // decoded result.
                JsonArray jsonArray = new JsonParser().parse(bean.getResult()).getAsJsonArray();
                Gson gson = new Gson();
                itemList = new ArrayList<>();

                for (JsonElement element : jsonArray) {
                    itemList.add(gson.fromJson(element, LockBean.class));
                }
                ivHint.setVisibility(View.GONE);
                if (pageIndex == 1) {
                    adapter.clear();
                }
                adapter.addAll(itemList);
                if (adapter.getDataList().size() == 0) {
                    ivHint.setVisibility(View.VISIBLE);
                }
                pageIndex++;
                // Same end-of-list rule as the release loader: fewer than 20 items means no more
                // pages.
                recyclerView.setNoMore(itemList.size() < 20);
                recyclerView.refreshComplete(20);
                loadingDialog.dismiss();
            }

            @Override
            public void onFailure(Call<BaseDictResponse> call, Throwable t) {
                super.onFailure(call, t);
                loadingDialog.dismiss();
                networkDialog.getDialog().getWindow().setBackgroundDrawable(new ColorDrawable());
            }
        });
    }

    @OnClick({R.id.titleBar_iv_left, R.id.layout_locking, R.id.layout_release})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.titleBar_iv_left:
                finish();
                break;
            case R.id.layout_locking:
                // The selected state drives the tab styling; exactly one tab is selected at a
                // time.
                layoutLocking.setSelected(true);
                layoutRelease.setSelected(false);
                // tabType and pageIndex are set before the load starts, so this reply passes the
                // check in onSuccess and earlier replies for the other tab fail it.
                tabType = 1;
                pageIndex = 1;
                loadLockingRecords();
                break;
            case R.id.layout_release:
                layoutLocking.setSelected(false);
                layoutRelease.setSelected(true);
                // The release tab resets in the same way, then loads its first page.
                pageIndex = 1;
                tabType = 2;
                loadReleaseRecords();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        // Every resume reloads the selected tab's list from page 1.
        pageIndex = 1;
        // The first resume after creation also performs the initial load, which is why onCreate
        // loads nothing itself.
        if (tabType == 1) {
            loadLockingRecords();
        } else {
            loadReleaseRecords();
        }
        // isActive is false only after onPause, so a return from the background fetches user info
        // again and marks the activity active.
        super.onResume();
        // 从后台返回时刷新用户信息
        if (isActive) {
            return;
        } else {
            isActive = true;
            loadUserInfo();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Lets the next onResume know the activity was paused, so it fetches user info again.
        isActive = false;
    }

    @Subscribe
    public void onEventMainThread(String event) {
        // A "lockingTransfer" event only resets the page; no load starts here, so the next refresh
        // or resume starts from page 1.
        if (event.equals("lockingTransfer")) {
            pageIndex = 1;
        }
    }


}
