/*
 * Lists push messages loaded from JpushMessageDealHelper, marks them read one at a time or all at
 * once, and opens a detail screen chosen by each message's target flag. The messages field and the
 * adapter share one list, so an adapter position indexes straight into messages. The list is
 * reloaded on resume and on every emission of the helper's observable. The views must be bound in
 * onCreateView before initData uses rvMessage.
 */
package com.elrebex.property.committee.ui.fragment.msg;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elrebex.property.committee.R;
import com.elrebex.property.committee.base.BaseFragment;
import com.elrebex.property.committee.entity.PushMessageEntity;
import com.elrebex.property.committee.helper.JpushMessageDealHelper;
import com.elrebex.property.committee.helper.MessageUnReadHelper;
import com.elrebex.property.committee.ui.activity.CommonWebViewActivity;
import com.elrebex.property.committee.ui.activity.ExamineNoticeDetailActivity;
import com.elrebex.property.committee.ui.activity.ExamineVoteDetailActivity;
import com.elrebex.property.committee.ui.activity.ToAssignSuggestDetailActivity;
import com.elrebex.property.committee.ui.activity.VoteDetailActivity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class SystemMessageFragment extends BaseFragment {
    @BindView(R.id.rv_message)
    RecyclerView rvMessage;
   
    /**
     * Null until reloadMessages runs; afterwards it is the same list instance handed to the
     * adapter.
     */
    private List<PushMessageEntity> messages;
    private Unbinder unbinder;
  

    private Disposable disposable;
    private LinearLayoutManager layoutManager;
    private MyAdapter adapter;

   

    public static SystemMessageFragment newInstance(String msg) {
        final SystemMessageFragment fragment = new SystemMessageFragment();
        Bundle args = new Bundle();
        args.putString(extraMsgKey, msg);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getInflateView() {
        return R.layout.fragment_system_message;
    }

    @Override
    public void initListener() {
        

    }

    @Override
    public void initData() {
        layoutManager = new LinearLayoutManager(getActivity());
        rvMessage.setLayoutManager(layoutManager);
        // messages is still null here, so the adapter starts with no rows until reloadMessages at
        // the end of initData.
        adapter = new MyAdapter(R.layout.item_message1, messages);
        rvMessage.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the detail screen first and then marks the same position read; both read
                // messages by that position.
                openMessageDetail(position);
                PushMessageEntity model = messages.get(position);
                markItemRead(model, position);
            }
        });
        
        subscribeMessageUpdates();
        reloadMessages();
    }

    /**
     * Needs messages to be loaded; each entry is marked read in the store and in memory, and then
     * MessageUnReadHelper is notified so unread indicators elsewhere can update.
     */
    public void markAllMessagesRead(){
        for (int i = 0; i < messages.size(); i++) {
            PushMessageEntity model = messages.get(i);
            JpushMessageDealHelper.getIntace().markMsgRead(model);
            messages.get(i).setIsRead(true);
        }
        adapter.notifyDataSetChanged();
        MessageUnReadHelper.getInstance().onReciviceEMMessageCall();
    }

    /**
     * Persists the read state, updates the in-memory copy and redraws only that row instead of the
     * whole list.
     */
    private void markItemRead(PushMessageEntity model, int position) {
        JpushMessageDealHelper.getIntace().markMsgRead(model);
        messages.get(position).setIsRead(true);
        adapter.notifyItemChanged(position);
    }
    
    private void reloadMessages() {
        // Replaces the field and the adapter's data with the same new list, so clicks keep
        // indexing the rows that are on screen.
        messages = JpushMessageDealHelper.getIntace().quaryAllMessage();
        adapter.setNewData(messages);
    }

    private void subscribeMessageUpdates() {
        JpushMessageDealHelper.getIntace().getObservable().subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {
               disposable = d;
            }

            @Override
            public void onNext(String s) {
                // The emitted string is ignored; each emission triggers a full reload.
                reloadMessages();
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view returned by BaseFragment's onCreateView is bound here so rvMessage is set
        // before initData needs it.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

   


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        disposeSubscription();
    }

    private void disposeSubscription() {
        try {
            // If onSubscribe never ran, disposable is null and the exception is caught so
            // onDestroyView still completes.
            disposable.dispose();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        reloadMessages();
    }
    
    private void openMessageDetail(int position) {
        PushMessageEntity model = messages.get(position);
        String targetFlag = model.getTargetFlag();
        // A switch on a String throws NullPointerException when targetFlag is null; unknown flags
        // reach default and open nothing.
        switch (targetFlag) {
            // The three flags that follow all open ToAssignSuggestDetailActivity with the
            // message's targetId.
            case "CM0000011":
                Intent intent4 = new Intent(getActivity(), ToAssignSuggestDetailActivity.class);
                intent4.putExtra("id", model.getTargetId());
                startActivity(intent4);
                break;
            case "CM0000012":
                Intent intent5 = new Intent(getActivity(), ToAssignSuggestDetailActivity.class);
                intent5.putExtra("id", model.getTargetId());
                startActivity(intent5);
                break;
            case "CM0000013":
                Intent intent6 = new Intent(getActivity(), ToAssignSuggestDetailActivity.class);
                intent6.putExtra("id", model.getTargetId());
                startActivity(intent6);
                break;
            case "CM0000002":
                Intent intent2 = new Intent(getActivity(), ExamineNoticeDetailActivity.class);
                intent2.putExtra("id", model.getTargetId());
                startActivity(intent2);
                break;
            case "CM0000003":
                Intent intent3 = new Intent(getActivity(), ExamineVoteDetailActivity.class);
                intent3.putExtra("id", model.getTargetId());
                startActivity(intent3);
                break;
            case "CM0000004":
                // This flag opens a web page from the message's targetUrl, with a fixed title,
                // instead of a detail activity.
                CommonWebViewActivity.start(getActivity(), "新版本上线", model.getTargetUrl());
                break;
            case "CM0000005":
                Intent intent = new Intent(getActivity(), VoteDetailActivity.class);
                intent.putExtra("id", model.getTargetId());
                // Besides the id, this flag passes VoteDetailActivity.RESULT_MODE under form_tag.
                intent.putExtra("form_tag", VoteDetailActivity.RESULT_MODE);
                startActivity(intent);
                break;
            default:
                break;
        }
        
    }

    /**
     * An inner, non-static class, so convert can call the enclosing fragment's getResources.
     */
    public class MyAdapter extends BaseQuickAdapter<PushMessageEntity, BaseViewHolder> {
        public MyAdapter(int layoutResId, @Nullable List<PushMessageEntity> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, PushMessageEntity item) {
            helper.setText(R.id.tv_tittle, item.getMsgTitle())
                    .setText(R.id.tv_desc, item.getMsgContent())
                    .setText(R.id.tv_time, item.getCreateTime());
            ImageView ivMessageIsread = helper.getView(R.id.iv_message_isread);
            TextView tvTittle = helper.getView(R.id.tv_tittle);
            // The dot is reset to INVISIBLE on every bind because view holders are reused; unread
            // rows show the dot with color_text_666666 titles, read rows get color_text_a8a8a8.
            ivMessageIsread.setVisibility(View.INVISIBLE);
            if (!item.getIsRead()) {
                ivMessageIsread.setVisibility(View.VISIBLE);
                tvTittle.setTextColor(getResources().getColor(R.color.color_text_666666));
            }else {
                tvTittle.setTextColor(getResources().getColor(R.color.color_text_a8a8a8));
            }
        }
    }
}
