/*
 * Shows two four-column grids of vote nodes, super nodes and alternate nodes, both filled from one
 * server request. onCreate inflates and binds the views, sizes the status bar spacer and calls
 * initView, which starts loadVoteList and then builds both adapters over the superNodes and
 * alternateNodes lists. When the response arrives, onSuccess refills those same lists in place and
 * notifies the adapters. Tapping a cell opens VoteDataActivity with that node; the title bar's
 * left icon closes the screen and its right text opens MyVoteListActivity.
 */
package com.ixrelin.wallet.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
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
import com.ixrelin.wallet.bean.ResultBean;
import com.ixrelin.wallet.bean.VoteBean;
import com.ixrelin.wallet.util.ResponseDecoder;
import com.google.gson.Gson;
import com.mrxmgd.baselib.recyclerview.adaper.BaseQuickRecycleAdapter;
import com.mrxmgd.baselib.recyclerview.viewholder.BaseViewHolder;
import com.mrxmgd.baselib.retrofit.response.BaseDictResponse;
import com.mrxmgd.baselib.util.ScreenUtils;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class VoteListActivity extends BaseActivity {


    @BindView(R.id.titleBar_iv_left)
    ImageView ivLeft;
    @BindView(R.id.titleBar_tv_title)
    TextView tvTitle;
    @BindView(R.id.titleBar_tv_right)
    TextView tvRight;
    @BindView(R.id.layout_status)
    RelativeLayout layoutStatus;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView1;
    @BindView(R.id.recyclerView2)
    RecyclerView recyclerView2;


    /**
     * Both adapters are assigned in initView and notified from onSuccess.
     */
    BaseQuickRecycleAdapter superNodeAdapter, alternateNodeAdapter;
    /**
     * Backing list shared with superNodeAdapter; it is cleared and refilled in place, never
     * replaced, because the adapter keeps this reference.
     */
    ArrayList<VoteBean> superNodes = new ArrayList<VoteBean>();
    ArrayList<VoteBean> alternateNodes = new ArrayList<VoteBean>();

    private void initView() {
        // The request starts before the adapters below are created; its callback relies on them
        // having been assigned by the time the response is delivered.
        loadVoteList();
        ivLeft.setVisibility(View.VISIBLE);
        tvRight.setVisibility(View.VISIBLE);
        ivLeft.setImageResource(R.mipmap.ic_back);
        tvTitle.setText(context.getResources().getString(R.string.vote_rank_title));
        tvRight.setText(context.getResources().getString(R.string.my_vote));

        superNodeAdapter = new BaseQuickRecycleAdapter<VoteBean>(R.layout.layout_item_vote, superNodes) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, VoteBean voteBean, int position) {

                CircleImageView iv_logo = baseViewHolder.getView(R.id.iv_logo);
                TextView tv_name = baseViewHolder.getView(R.id.tv_name);
                TextView tv_vote = baseViewHolder.getView(R.id.tv_vote);

                // Each cell loads the node's logo with Picasso, shows its name and fills the
                // vote_ticket format string with the node's quantity.
                Picasso.with(mContext).load(voteBean.getLogo()).into(iv_logo);
                tv_name.setText(voteBean.getName());
                tv_vote.setText(String.format(mContext.getResources().getString(R.string.vote_ticket), voteBean.getQuantity()));
            }
        };
        // Four columns: with six super nodes the grid lays out one full row of four and a second
        // row of two.
        recyclerView1.setLayoutManager(new GridLayoutManager(context, 4));
        recyclerView1.setAdapter(superNodeAdapter);
        // With nested scrolling off, each grid passes scroll gestures to its parent instead of
        // scrolling on its own.
        recyclerView1.setNestedScrollingEnabled(false);
        superNodeAdapter.setOnRecyclerViewItemClickListener(new BaseQuickRecycleAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {
                // Position i indexes the same list the adapter renders, so the tapped node is the
                // one sent; putExtra needs VoteBean to be Serializable or Parcelable.
                startActivity(new Intent(VoteListActivity.this, VoteDataActivity.class).putExtra("vote", superNodes.get(i)));
            }
        });

        // Same cell layout and binding as the super node grid, but backed by alternateNodes.
        alternateNodeAdapter = new BaseQuickRecycleAdapter<VoteBean>(R.layout.layout_item_vote, alternateNodes) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, VoteBean voteBean, int position) {

                CircleImageView iv_logo = baseViewHolder.getView(R.id.iv_logo);
                TextView tv_name = baseViewHolder.getView(R.id.tv_name);
                TextView tv_vote = baseViewHolder.getView(R.id.tv_vote);

                Picasso.with(mContext).load(voteBean.getLogo()).into(iv_logo);
                tv_name.setText(voteBean.getName());
                tv_vote.setText(String.format(mContext.getResources().getString(R.string.vote_ticket), voteBean.getQuantity()));
            }
        };
        recyclerView2.setLayoutManager(new GridLayoutManager(context, 4));
        recyclerView2.setAdapter(alternateNodeAdapter);
        recyclerView2.setNestedScrollingEnabled(false);
        alternateNodeAdapter.setOnRecyclerViewItemClickListener(new BaseQuickRecycleAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {
                startActivity(new Intent(VoteListActivity.this, VoteDataActivity.class).putExtra("vote", alternateNodes.get(i)));
            }
        });


    }

    private void loadVoteList() {
        loadingDialog.show();
        apiService.getVoteNode(application.getToken()).enqueue(new ApiCallback<BaseDictResponse>(context) {
            @Override
            public void onError(int code, String message, int result) {
                loadingDialog.dismiss();
                // Only results matching CallbackResult.ERROR show a toast; any other result just
                // closes the dialog.
                if (result == CallbackResult.ERROR.ordinal()) {
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onSuccess(BaseDictResponse response) {
                // Clearing first means a repeated load replaces the grids' contents instead of
                // appending duplicates.
                superNodes.clear();
                alternateNodes.clear();
                // The response is serialized back to JSON, passed through ResponseDecoder.decode
                // and parsed as a ResultBean; its result field is then parsed again as a VoteBean
                // carrying both node lists.
                ResultBean resultBean = new Gson().fromJson(ResponseDecoder.decode(new Gson().toJson(response), context), ResultBean.class);
                VoteBean voteBean = new Gson().fromJson(resultBean.getResult(), VoteBean.class);
                superNodes.addAll(voteBean.getSuper_node());
                alternateNodes.addAll(voteBean.getAlternate_node());
                superNodeAdapter.notifyDataSetChanged();
                alternateNodeAdapter.notifyDataSetChanged();
                // The dialog closes only after both lists and adapters are updated.
                loadingDialog.dismiss();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vote_list);
        ButterKnife.bind(this);
        // The spacer view takes the status bar's height so the title bar sits below it.
        layoutStatus.getLayoutParams().height = ScreenUtils.getStatusHeight(context);
        // initView must follow ButterKnife.bind because it uses the bound views.
        initView();
    }

    @OnClick({R.id.titleBar_iv_left, R.id.titleBar_tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.titleBar_iv_left:
                finish();
                break;
            case R.id.titleBar_tv_right:
                startActivity(new Intent(this, MyVoteListActivity.class));
                break;
        }
    }
}
