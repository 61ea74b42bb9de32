/*
 * Shows the details of one vote entry passed in the intent: its name, formatted vote count and
 * rank, intro text and logo. The back icon closes the screen, the address link opens the entry's
 * address_url in an outside viewer, and the enter button passes the same entry on to
 * MyVoteActivity.
 */
package com.ixrelin.wallet.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixrelin.wallet.R;
import com.ixrelin.wallet.base.BaseActivity;
import com.ixrelin.wallet.bean.VoteBean;
import com.mrxmgd.baselib.util.ScreenUtils;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

public class VoteDataActivity extends BaseActivity {

    @BindView(R.id.titleBar_iv_left)
    ImageView ivLeft;
    @BindView(R.id.titleBar_tv_title)
    TextView tvTitle;
    @BindView(R.id.layout_status)
    RelativeLayout layoutStatus;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_vote)
    TextView tvVote;
    @BindView(R.id.tv_data)
    TextView tvData;
    @BindView(R.id.tv_rank)
    TextView tvRank;
    @BindView(R.id.iv_logo)
    CircleImageView circleImageView;

    //    投票详情
    VoteBean vote;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vote_data);
        ButterKnife.bind(this);
        // The spacer is sized to the device's status bar height.
        layoutStatus.getLayoutParams().height = ScreenUtils.getStatusHeight(context);
        initView();
    }

    private void initView() {
        // Expects a Serializable VoteBean under "vote"; bindData and the click handlers
        // dereference it, so without it bindData throws a NullPointerException.
        vote = (VoteBean) getIntent().getSerializableExtra("vote");
        ivLeft.setVisibility(View.VISIBLE);
        ivLeft.setImageResource(R.mipmap.ic_back);
        tvTitle.setText(context.getResources().getString(R.string.vote_data));
        bindData();
    }

    private void bindData() {
        tvName.setText(vote.getName());
        // vote_get and vote_rank are format strings; String.format fills them with the entry's
        // quantity and rank.
        tvVote.setText(String.format(context.getResources().getString(R.string.vote_get), vote.getQuantity()));
        tvData.setText(vote.getIntro());
        tvRank.setText(String.format(context.getResources().getString(R.string.vote_rank), vote.getRank()));
        Picasso.with(context).load(vote.getLogo()).into(circleImageView);
    }

    @OnClick({R.id.titleBar_iv_left, R.id.tv_address, R.id.tv_enter})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.titleBar_iv_left:
                finish();
                break;
            case R.id.tv_address:
                // ACTION_VIEW lets the system choose an app that handles the parsed URL.
                Uri uri = Uri.parse(vote.getAddress_url());
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
                break;
            case R.id.tv_enter:
                // Passes the same VoteBean on under the same "vote" key.
                startActivity(new Intent(this, MyVoteActivity.class).putExtra("vote", vote));
                break;
        }
    }
}
