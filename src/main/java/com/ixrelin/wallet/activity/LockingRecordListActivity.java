/*
 * Shows the release records of one locked position as a paged list and links to the screen that
 * transfers it. onCreate binds the views, then initView reads the LockBean from the intent and
 * builds the list, then loadRecords fetches the first page. That order matters because loadRecords
 * needs both lockBean and adapter set. Pull-to-refresh and load-more both go through loadRecords,
 * which shares pageIndex and adapter with them. The transfer button hands the same LockBean to
 * LockingTransferActivity.
 */
package com.ixrelin.wallet.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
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
import com.mrxmgd.baselib.recyclerview.adaper.BaseQuickLRecyclerAdapter;
import com.mrxmgd.baselib.recyclerview.divider.RecycleViewDivider;
import com.mrxmgd.baselib.recyclerview.viewholder.SuperViewHolder;
import com.mrxmgd.baselib.retrofit.response.BaseDictResponse;
import com.mrxmgd.baselib.util.DensityUtils;
import com.mrxmgd.baselib.util.LRecyclerViewUtils;
import com.mrxmgd.baselib.util.ScreenUtils;

import java.util.ArrayList;

/**
 * 锁仓记录
 */
public class LockingRecordListActivity extends BaseActivity {

    @BindView(R.id.tv_locking)
    TextView tvLocking;
    @BindView(R.id.btn_transfert_me)
    Button btnTransfertMe;
    @BindView(R.id.recyclerView)
    LRecyclerView lRecyclerView;
    @BindView(R.id.iv_hint)
    ImageView ivHint;
    @BindView(R.id.titleBar_iv_left)
    ImageView ivLeft;
    @BindView(R.id.layout_status)
    RelativeLayout layoutStatus;


    /**
     * Holds every row loaded so far. Page 1 replaces its contents and later pages append to them.
     */
    BaseQuickLRecyclerAdapter<LockBean> adapter;

    String emptyString = "";
    /**
     * The next page to request. It starts at 1, refresh resets it to 1, and each successful load
     * adds 1.
     */
    int pageIndex = 1;

    /**
     * Comes from the launching intent. Its id selects which records are queried, and it is passed
     * on unchanged to the transfer screen.
     */
    LockBean lockBean;

    private void initView() {
        // The launching intent must carry a LockBean under the key "LockBean", because the next
        // line reads it without a null check.
        lockBean=(LockBean) getIntent().getSerializableExtra("LockBean");
        tvLocking.setText(lockBean.getQuantity());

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

                LockBean bean = getDataList().get(position);

                // Turns each literal backslash-n pair in the name into a real line break, so a
                // stored "a\nb" shows on two lines.
                tvName.setText(bean.getName().replace("\\n","\n"));
                tvTime.setText(bean.getTime());
                tvQuantity.setText(bean.getQuantity());
            }
        };
        // setStyle returns the view it styles, and that result is kept as the list.
        lRecyclerView = LRecyclerViewUtils.setStyle(context, lRecyclerView);
        lRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        lRecyclerView.addItemDecoration(new RecycleViewDivider(
                context, LinearLayoutManager.VERTICAL, DensityUtils.dip2px(context, 0.5f), getResources().getColor(R.color.colorDivider)));
        // The LRecyclerView is given this wrapper around the item adapter, not the item adapter
        // itself. Item clicks are registered on the wrapper.
        LRecyclerViewAdapter lRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        lRecyclerView.setAdapter(lRecyclerViewAdapter);


        // Refresh resets pageIndex so the next success clears the list before adding the page.
        lRecyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageIndex = 1;//刷新之后查询第一页
                loadRecords();
            }
        });

        // Load-more requests pageIndex as it stands, which the last success has already moved to
        // the next page.
        lRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadRecords();
            }
        });

        lRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
            }
        });



    }
    //查询记录的
    private void loadRecords() {
        loadingDialog.show();
        // The page size 20 here must match the 20 used by the setNoMore check and refreshComplete
        // in the callbacks.
        apiService.listUnluckLog(application.getToken(),lockBean.getId(),
                pageIndex, 20).enqueue(new ApiCallback<BaseDictResponse>(context) {
            @Override
            public void onError(int code, String message, int resultType) {
                // Only the ERROR result type shows a toast, and other types fail silently. In
                // every case the refresh state ends and the loading dialog closes.
                if (resultType == ApiCallback.CallbackResult.ERROR.ordinal()) {
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                }
                lRecyclerView.refreshComplete(20);
                loadingDialog.dismiss();
            }

            @Override
            public void onSuccess(BaseDictResponse response) {
                // The response is turned back into JSON and run through ResponseDecoder. The
                // decoded text parses into a ResultBean, whose result field is itself a JSON
                // string that must hold an array.
                String jsons=ResponseDecoder.decode(new Gson().toJson(response),context);

                ResultBean resultBean=new Gson().fromJson(jsons,ResultBean.class);
                JsonParser parser = new JsonParser();
                JsonArray array = parser.parse(resultBean.getResult()).getAsJsonArray();
                Gson gson = new Gson();
                ArrayList<LockBean> list = new ArrayList<>();
                for (JsonElement element : array) {
                    list.add(gson.fromJson(element, LockBean.class));
                }
                ivHint.setVisibility(View.GONE);
                //第一页
                if (pageIndex == 1) {
                    // Only the first page clears the list, so a refresh replaces the rows and
                    // load-more adds to them.
                    adapter.clear();
                }
                loadingDialog.dismiss();
                adapter.addAll(list);

                // The empty hint reappears only when no rows are held at all after this page is
                // added.
                if (adapter.getDataList().size() == 0) {
                    ivHint.setVisibility(View.VISIBLE);
                }
                // pageIndex only advances on success, so a failed load-more asks for the same page
                // again.
                pageIndex++;
                // A full page of 20 leaves load-more on. A short page, for example 7 rows, marks
                // the end of the list.
                lRecyclerView.setNoMore(list.size() >= 20 ? false : true);
                lRecyclerView.refreshComplete(20);

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_locking_record_list);
        ButterKnife.bind(this);
        // Sizes the top spacer to the status bar height.
        layoutStatus.getLayoutParams().height = ScreenUtils.getStatusHeight(context);
        initView();
        loadRecords();
    }

    @OnClick({R.id.tv_locking, R.id.btn_transfert_me, R.id.titleBar_iv_left})
    public void onViewClicked(View view) {
        // tv_locking is also routed here, but it matches no case, so taps on it do nothing.
        switch (view.getId()) {
            case R.id.btn_transfert_me:
                Intent intent = new Intent(this, LockingTransferActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("LockBean", lockBean);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.titleBar_iv_left:
                finish();
                break;
        }
    }

}
