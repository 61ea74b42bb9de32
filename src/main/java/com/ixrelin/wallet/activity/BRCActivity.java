/*
 * Shows a wallet screen for one currency, passed in as the "currency" intent extra. The screen has
 * a balance header filled from the user-info request and a paged list of account-flow records with
 * pull-to-refresh and load-more. onCreate binds the views, starts the user-info request, builds
 * the list and loads page 1. A refresh, or onResume after a pause, resets pageIndex to 1 and
 * repeats both requests. Every success body passes through ResponseDecoder and Gson into a
 * ResultBean, whose result string is then parsed again into the target bean.
 */
package com.ixrelin.wallet.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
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
import com.ixrelin.wallet.bean.CurrencyBean;
import com.ixrelin.wallet.bean.ResultBean;
import com.ixrelin.wallet.bean.TransactionRecordBean;
import com.ixrelin.wallet.bean.UpgradeBean;
import com.ixrelin.wallet.bean.UserInfoBean;
import com.ixrelin.wallet.dialog.EditNameDialog;
import com.ixrelin.wallet.dialog.GameCodeDialog;
import com.ixrelin.wallet.dialog.HintDialog;
import com.ixrelin.wallet.dialog.LuckyDialog;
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
import com.mrxmgd.baselib.recyclerview.viewholder.SuperViewHolder;
import com.mrxmgd.baselib.retrofit.response.BaseDictResponse;
import com.mrxmgd.baselib.util.LRecyclerViewUtils;
import com.mrxmgd.baselib.util.ScreenUtils;
import com.mrxmgd.baselib.util.VersionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

public class BRCActivity extends BaseActivity {
    @BindView(R.id.titleBar_iv_left)
    ImageView titleBarIvLeft;
    @BindView(R.id.titleBar_tv_right)
    TextView titleBarTvRight;
    @BindView(R.id.recyclerView)
    LRecyclerView recyclerView;
    @BindView(R.id.tv_balance)
    TextView tvBance;
    @BindView(R.id.tv_asset)
    TextView tvAsset;
    @BindView(R.id.layout_top)
    LinearLayout layoutTop;
    @BindView(R.id.layout_recharge)
    LinearLayout layoutRecharge;
    @BindView(R.id.layout_extra)
    LinearLayout layoutExtra;
    @BindView(R.id.layout_receipt)
    LinearLayout layoutReceipt;
    @BindView(R.id.layout_transfer)
    LinearLayout layoutTransfer;
    @BindView(R.id.iv_hint)
    ImageView ivHint;
    @BindView(R.id.tv_total_price)
    TextView tvTotalPrice;
    @BindView(R.id.layout_status)
    RelativeLayout layoutStatus;
    BaseQuickLRecyclerAdapter<TransactionRecordBean> transactionAdapter;

    Dialog selectDialog;
    Dialog errorDialog;
    /**
     * Next 1-based page to request from listAccountFlow. It is incremented after each successful
     * page and reset to 1 on refresh, on resume after a pause, and when the pay-password screen is
     * opened.
     */
    int pageIndex = 1;
    private CurrencyBean currency;
    /**
     * True until the first successful user-info response; while it is true, loadUserInfo shows the
     * loading dialog, so later refreshes update the header without it.
     */
    boolean needLoading = true;
    Dialog hintDialog;
    HintDialog dialogFactory;
    CustomAlertDialog alertDialog;
    EditNameDialog editNameDialog;
    LuckyDialog luckyDialog;
    GameCodeDialog gameCodeDialog;
    /**
     * Starts true so the onResume that follows onCreate returns early instead of repeating the
     * loads onCreate just started; onPause clears it so the next resume reloads.
     */
    Boolean isResumed = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brc);
        ButterKnife.bind(this);
        // Sizes the top spacer view to the status bar height reported by ScreenUtils.
        layoutStatus.getLayoutParams().height = ScreenUtils.getStatusHeight(context);
        // The click handlers and openRechargeOrReceipt dereference this, so the launching Intent
        // must carry a "currency" extra.
        currency = (CurrencyBean) getIntent().getSerializableExtra("currency");
        loadUserInfo();
        initView();
        // Must follow initView, because its success callback fills transactionAdapter, which
        // initView creates.
        loadTransactionRecords();
    }

    private void initView() {
        gameCodeDialog = new GameCodeDialog(this);
        alertDialog = new CustomAlertDialog(this);
        editNameDialog = new EditNameDialog(this);
        isResumed = true;
        dialogFactory = new HintDialog(this);
        luckyDialog = new LuckyDialog(this);
        selectDialog = new Dialog(context, R.style.selectorDialog);
        // Each row shows the record's text and time; type 1 is drawn as income and every other
        // type as expenditure.
        transactionAdapter = new BaseQuickLRecyclerAdapter<TransactionRecordBean>(context) {
            @Override
            public int getLayoutId() {
                return R.layout.layout_item_transaction_record;
            }

            @Override
            public void onBindItemHolder(SuperViewHolder holder, int position) {
                TextView tvContent = holder.getView(R.id.tv_content);
                ImageView ivType = holder.getView(R.id.iv_type);
                TextView tvTime = holder.getView(R.id.tv_time);
                TextView tvAmount = holder.getView(R.id.tv_amount);
                TransactionRecordBean transactionRecordBean = getDataList().get(position);
                String color;
                tvContent.setText(transactionRecordBean.getStr());
                tvTime.setText(transactionRecordBean.getCtime());
                if (transactionRecordBean.getType() == 1) {
                    ivType.setImageResource(R.mipmap.ic_income);
                    // The sign is prefixed to the amount as given: amount "5" shows "+5" for type
                    // 1 and "-5" for any other type.
                    tvAmount.setText("+" + transactionRecordBean.getAmount());
                    color = "#857dd5";
                } else {
                    ivType.setImageResource(R.mipmap.ic_expenditure);
                    tvAmount.setText("-" + transactionRecordBean.getAmount());
                    color = "#e26153";
                }
                tvAmount.setTextColor(Color.parseColor(color));

            }
        };
        // setStyle returns the view to use, so the field is reassigned from its result.
        recyclerView = LRecyclerViewUtils.setStyle(context, recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        LRecyclerViewAdapter lRecyclerViewAdapter = new LRecyclerViewAdapter(transactionAdapter);
        recyclerView.setAdapter(lRecyclerViewAdapter);
        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Page 1 makes the success callback clear the old rows before adding, so a refresh
                // replaces the list instead of appending to it.
                pageIndex = 1;
                loadTransactionRecords();
                loadUserInfo();
            }
        });
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Uses the current pageIndex, which the last successful load has already advanced
                // past the page it showed.
                loadTransactionRecords();
            }
        });
        lRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {
                // The click index is used directly as an index into transactionAdapter's data
                // list.
                startActivity(new Intent(context, TransactionDetailsActivity.class).putExtra("transactionBean", transactionAdapter.getDataList().get(i)));
            }
        });
    }


    //type 1充值2收款
    private void openRechargeOrReceipt(final String type) {
        loadingDialog.show();
        // createWallet is called on every tap. The decoded result string, with its double quotes
        // removed, becomes the address on a new CurrencyBean that copies only currency and
        // short_name from the screen's currency.
        apiService.createWallet(application.getUserInfo().getToken(), currency.getCurrency()).enqueue(new ApiCallback<BaseDictResponse>(context) {
            @Override
            public void onError(int code, String msg, int type) {
                // The int type here is the callback's error category and shadows the method's
                // String parameter; the toast appears only for the ERROR category, while the
                // loading dialog is dismissed for any error.
                if (type == CallbackResult.ERROR.ordinal()) {
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                }
                loadingDialog.dismiss();
            }

            @Override
            public void onSuccess(BaseDictResponse response) {
                loadingDialog.dismiss();
                ResultBean resultBean = new Gson().fromJson(ResponseDecoder.decode(new Gson().toJson(response), context), ResultBean.class);
                CurrencyBean resultBean1 = new CurrencyBean();
                resultBean1.setCurrency(currency.getCurrency());
                resultBean1.setShort_name(currency.getShort_name());
                resultBean1.setAddress(resultBean.getResult().replaceAll("\"", ""));
                // Only "1" opens RechargeActivity; "2" and any other string open
                // CollectionActivity.
                if (type.equals("1")) {
                    startActivity(new Intent(context, RechargeActivity.class).putExtra("currency", resultBean1));
                } else {
                    startActivity(new Intent(context, CollectionActivity.class).putExtra("currency", resultBean1));
                }
            }
        });
    }

    /**
     * isLoading decides whether the loading dialog is shown and dismissed; onResume calls this
     * with false, so the upgrade check runs without a dialog.
     */
    private void checkUpgrade(final boolean isLoading) {
        if (isLoading) {
            loadingDialog.show();
        }
        // Sends the platform name, the version name and the version code turned into a string, for
        // example code 12 becomes "12".
        apiService.getSystemSetting(application.getToken(), "android", VersionUtils.getVersionName(context), VersionUtils.getVersionCode(context) + "").enqueue(new ApiCallback<BaseDictResponse>(context) {
            @Override
            public void onError(int code, String msg, int type) {
                if (isLoading) {
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void onSuccess(BaseDictResponse response) {
                ResultBean resultBean = new Gson().fromJson(ResponseDecoder.decode(new Gson().toJson(response), context), ResultBean.class);
                // The result string is parsed into an UpgradeBean and stored on the application
                // object; this screen does not read it back.
                UpgradeBean upgradeBean = new Gson().fromJson(resultBean.getResult(), UpgradeBean.class);
                application.setUpgradeBean(upgradeBean);
                application.upgradeBean = upgradeBean;
                if (isLoading) {
                    loadingDialog.dismiss();
                }
            }
        });
    }


    private void loadTransactionRecords() {
        // Requests page pageIndex with a page size of 20, which is also the threshold used below
        // to detect the last page.
        apiService.listAccountFlow(application.getToken(), "1", pageIndex, 20).enqueue(new ApiCallback<BaseDictResponse>(context) {
            @Override
            public void onError(int code, String msg, int type) {
                if (type == CallbackResult.ERROR.ordinal()) {
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                }
                // Ends the refresh or load-more indicator even on error so the list can be pulled
                // again; pageIndex is unchanged, so a retry asks for the same page.
                recyclerView.refreshComplete(20);
            }

            @Override
            public void onSuccess(BaseDictResponse response) {
                ResultBean resultBean = new Gson().fromJson(ResponseDecoder.decode(new Gson().toJson(response), context), ResultBean.class);
                // The result string must be a JSON array; each element is converted to a
                // TransactionRecordBean separately.
                JsonArray jsonArray = new JsonParser().parse(resultBean.getResult()).getAsJsonArray();
                List<TransactionRecordBean> records = new ArrayList<>();
                Gson gson = new Gson();
                for (JsonElement element : jsonArray) {
                    records.add(gson.fromJson(element, TransactionRecordBean.class));
                }
                // The empty hint is hidden first and shown again only if the adapter is still
                // empty after the new records are added.
                ivHint.setVisibility(View.GONE);
                if (pageIndex == 1) {
                    transactionAdapter.clear();
                }
                loadingDialog.dismiss();
                transactionAdapter.addAll(records);
                if (transactionAdapter.getDataList().size() == 0) {
                    ivHint.setVisibility(View.VISIBLE);
                }
                pageIndex++;
                // A page shorter than 20 marks the end. If page 1 returns 20 records, pageIndex
                // becomes 2 and load-more stays on; if the next call returns 7, pageIndex becomes
                // 3 and setNoMore(true) stops further loads.
                recyclerView.setNoMore(records.size() >= 20 ? false : true);
                recyclerView.refreshComplete(20);
            }

            @Override
            public void onFailure(Call<BaseDictResponse> call, Throwable t) {
                super.onFailure(call, t);
                // Takes the shared network dialog and replaces its window background with a plain
                // ColorDrawable.
                errorDialog = networkDialog.getDialog();
                errorDialog.getWindow().setBackgroundDrawable(new ColorDrawable());
            }
        });
    }

    /**
     * 拉取用户信息
     */
    private void loadUserInfo() {
        if (needLoading) {
            loadingDialog.show();
        }
        Map<String, Object> params = new HashMap<>();
        // The token is sent as a request parameter map rather than as a separate argument.
        params.put("token", application.getToken());
        apiService.getUserInfo(params).enqueue(new ApiCallback<BaseDictResponse>(context) {
            @Override
            public void onError(int code, String msg, int type) {
                if (type == CallbackResult.ERROR.ordinal()) {
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                }
                loadingDialog.dismiss();
            }

            @Override
            public void onSuccess(BaseDictResponse response) {
                // Cleared before parsing so that every later call skips the loading dialog.
                needLoading = false;
                ResultBean resultBean = new Gson().fromJson(ResponseDecoder.decode(new Gson().toJson(response), context), ResultBean.class);
                UserInfoBean userInfoBean = new Gson().fromJson(resultBean.getResult(), UserInfoBean.class);
                // Replaces the user info held by the application; the header lines below read from
                // that stored copy.
                application.setUserInfo(new Gson().fromJson(resultBean.getResult(), UserInfoBean.class));
                tvAsset.setText(application.getUserInfo().getTotal_balance() + " BRC");
                // Builds the line from a string resource, a colon and the balance, for example a
                // balance of 3.5 gives "<resource text>:3.5 BRC".
                tvBance.setText(getResources().getString(R.string.AddrActivity_hint) + ":" + application.getUserInfo().getBalance() + " BRC");
                tvTotalPrice.setText(application.getUserInfo().getTotal_price());

                // A set_pay_password value of 1 opens SetPwdActivity with isForgot set to true;
                // pageIndex goes back to 1 so the next list load starts from the first page.
                if (userInfoBean.getSet_pay_password() == 1) {
                    pageIndex = 1;
                    startActivity(new Intent(context, SetPwdActivity.class).putExtra("isForgot", true));
                }
                loadingDialog.dismiss();
            }
        });
    }

    @OnClick({R.id.titleBar_iv_left, R.id.titleBar_tv_right, R.id.layout_recharge, R.id.layout_extra, R.id.layout_receipt, R.id.layout_transfer})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.titleBar_iv_left:
                finish();
                break;
            case R.id.titleBar_tv_right:
                startActivity(new Intent(context, LockingActivity.class));
                break;
            case R.id.layout_recharge:
                openRechargeOrReceipt("1");
                break;
            case R.id.layout_receipt:
                openRechargeOrReceipt("2");
                break;
            case R.id.layout_extra:
                // The status is compared as the string "1"; any other value shows the hint dialog
                // instead of opening the screen. The transfer case below follows the same rule.
                if (currency.getTakeout_status().equals("1")) {
                    startActivity(new Intent(context, PutForwardActivity.class).putExtra("currency", currency));
                } else {
                    showHintDialog();
                }
                break;
            case R.id.layout_transfer:
                if (currency.getTransfer_status().equals("1")) {
                    startActivity(new Intent(context, TransferActivity.class).putExtra("currency", currency));
                } else {
                    showHintDialog();
                }
                break;
        }
    }


    private void showHintDialog() {
        // Gets the dialog from the HintDialog helper and replaces its window background with a
        // plain ColorDrawable.
        hintDialog = dialogFactory.getDialog();
        hintDialog.getWindow().setBackgroundDrawable(new ColorDrawable());
    }

    @Override
    public void onPause() {
        super.onPause();
        isResumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skips the reload when no pause has happened since the last reload.
        if (isResumed) {
            return;
        }
        // After a pause, the upgrade check runs silently, and then the first page of records and
        // the user info are reloaded.
        checkUpgrade(false);
        isResumed = true;
        pageIndex = 1;
        loadTransactionRecords();
        loadUserInfo();
    }


}
