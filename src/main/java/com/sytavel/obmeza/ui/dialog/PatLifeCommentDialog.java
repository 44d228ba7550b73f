/*
 * Bottom-sheet dialog fragment that lists the comments of one post, lets the user start a reply,
 * and reports back when closed. showDialog stores the post and its list position, then shows the
 * fragment; onViewReady sizes the window, wires the list adapter and row listener, and subscribes
 * to report-status events. Row actions go through PatLifeCommentDialog$2 and
 * DeleteCommentCallback, which read the package-private adapter, postInfo and emptyView fields
 * directly. On dismiss the stored position and post, with any updated comment count, go to the
 * callback.
 */
package com.sytavel.obmeza.ui.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.selvenor.image.ImageRequestFactory;
import com.selvenor.rxbus.RxBus;
import com.selvenor.view.loadmore.LoadMoreRecycleAdapter;
import com.selvenor.view.loadmore.LoadMoreRecyclerView;
import com.selvenor.view.loadmore.OnLoadMoreListener2;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.base.BaseDialogFragment;
import com.sytavel.obmeza.bean.CommentInfo;
import com.sytavel.obmeza.bean.patlife.PostInfoBean;
import com.sytavel.obmeza.core.ObmezaApplication;
import com.sytavel.obmeza.ui.patlife.adapter.PatLifeCommentAdapter;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;
import io.reactivex.subjects.BehaviorSubject;

import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

import app.function.Consumer2;
import app.ui.ScreenUtils2;
import org.aspectj.lang.JoinPoint;
import callback.IndexedConsumer;
import event.ReportStatusChangedEvent;

import vp.aspectjlibrary.annotation.CheckIfLoginAndLoginAndBackToContinue;
import vp.aspectjlibrary.aspect.DoCheckIfLoginBeforeAspect;

public class PatLifeCommentDialog extends BaseDialogFragment {

    /**
     * Describes the comment method execution for the login-check advice; built by the static
     * initializer.
     */
    private static JoinPoint.StaticPart commentStaticPart;

    private LoadMoreRecyclerView commentList;
    private TextView commentEditView;
    private ImageView userAvatarView;
    /**
     * Wraps adapter to add the load-more footer; DeleteCommentCallback notifies this wrapper after
     * removing a row from adapter.
     */
    LoadMoreRecycleAdapter loadMoreAdapter;
    PatLifeCommentAdapter adapter;
    /**
     * Set only by showDialog; its id is sent with delete requests and its comment_count is
     * overwritten after each delete.
     */
    PostInfoBean postInfo;
    TextView emptyView;

    private int page = 1;
    private int pageSize = 20;

    /**
     * Must be set through setCallback before the dialog is dismissed, since onDismiss calls it
     * without a null check.
     */
    private IndexedConsumer<PostInfoBean> callback;
    private int position;

    static {
        initStaticParts();
    }

    @Override
    public boolean isUnavailable() {
        // The null check comes first so the later calls never run on a missing activity;
        // DeleteCommentCallback uses this to ignore late server replies.
        return getHostActivity() == null || getHostActivity().isFinishing() || getHostActivity().isDestroyed();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_pat_comment;
    }

    @Override
    protected void onViewReady(@NonNull View contentView, Bundle savedInstanceState) {
        WindowManager.LayoutParams layoutParams = getDialog().getWindow().getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // 75% of the screen height, for example 1500 px on a 2000 px screen, with the window at
        // full width and pinned to the bottom.
        layoutParams.height = (int) (ScreenUtils2.getScreenHeight() * 0.75f);
        layoutParams.gravity = Gravity.BOTTOM;
        getDialog().getWindow().setAttributes(layoutParams);
        // ADJUST_NOTHING keeps the window size fixed when the soft keyboard opens.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        getDialog().setCanceledOnTouchOutside(true);
        contentView.setFocusable(true);
        contentView.setFocusableInTouchMode(true);

        contentView.findViewById(R.id.close_dialog).setOnClickListener(this::onCloseClick);

        commentList = contentView.findViewById(R.id.comment_list);
        commentEditView = contentView.findViewById(R.id.comment_edit);
        userAvatarView = contentView.findViewById(R.id.user_avatar);
        emptyView = contentView.findViewById(R.id.empty_view);

        adapter = new PatLifeCommentAdapter(getContext());
        loadMoreAdapter = new LoadMoreRecycleAdapter(adapter);
        commentList.setLayoutManager(new LinearLayoutManager(getContext()));
        commentList.setAdapter(loadMoreAdapter);

        // Needs a login response with user info present when the view is built.
        ImageRequestFactory.request(userAvatarView, ObmezaApplication.getLoginResponse()
                .getUserInfo().avatar)
                .placeholder(R.drawable.default_avatar_big)
                .error(R.drawable.default_avatar_big)
                .load();

        observeReportStatus();

        commentList.setOnLoadMoreListener(new OnLoadMoreListener2() {
            @Override
            public void onLoadMore() {
                if (pageSize < 20)
                    commentList.setNoMore(true);
            }
        });

        // One listener instance serves taps, view clicks and long presses on every row.
        adapter.setOnItemViewClickListener(new PatLifeCommentDialog$2(this));

        commentEditView.setOnClickListener(this::onCommentClick);
    }

    private static void initStaticParts() {
        Factory factory = new Factory("PatLifeCommentDialog.java", PatLifeCommentDialog.class);
        commentStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "comment", "com.sytavel.obmeza.ui.dialog.PatLifeCommentDialog",
                        "long:long:java.lang.String", "id:userId:name", "", "void"), 270);
    }

    // Runs the login check advice, which continues with performComment.
    @CheckIfLoginAndLoginAndBackToContinue
    final void comment(long id, long userId, String name) {
        try {
            JoinPoint joinPoint = Factory.makeJP(commentStaticPart, this, this,
                    new Object[]{Conversions.longObject(id), Conversions.longObject(userId), name});
            DoCheckIfLoginBeforeAspect aspect = DoCheckIfLoginBeforeAspect.aspectOf();
            // Order must match the indices CommentBodyClosure reads, with both ids boxed as Long.
            Object[] state = {this, Conversions.longObject(id), Conversions.longObject(userId), name, joinPoint};
            aspect.beforeJoinPoint(new CommentBodyClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void performComment(PatLifeCommentDialog dialog, long id, long userId, String name, JoinPoint joinPoint) {
    }

    private void onCommentClick(View view) {
        // The edit field passes zero ids and an empty name, while a row tap passes that comment's
        // id, author id and author name.
        comment(0, 0, "");
    }

    private void observeReportStatus() {
        disposables.add(RxBus.getInstance().toObservable(ReportStatusChangedEvent.class)
                .compose(RxLifecycleAndroid.bindFragment(BehaviorSubject.<FragmentEvent>create()))
                .subscribe(new Consumer2<ReportStatusChangedEvent>() {
                    @Override
                    public void accept(ReportStatusChangedEvent event) throws Exception {
                        int index = -1;
                        // Linear search by comment id; only the first match is updated, and an id
                        // not in the list changes nothing.
                        for (int i = 0; i < adapter.getDataList().size(); i++) {
                            if (event.getCommentId() == adapter.getValue(i).comment_id) {
                                index = i;
                                break;
                            }
                        }
                        if (index != -1) {
                            CommentInfo info = adapter.getValue(index);
                            // Marks the comment as reported, then writes it back at the same index
                            // through adapter.set.
                            info.report_status = 1;
                            adapter.set(info, index);
                        }
                    }
                }));
    }

    private void onCloseClick(View view) {
        dismiss();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // Runs before the base dismissal, so the caller gets the post, with any comment_count
        // change from deletes, and its original list position.
        callback.accept(position, postInfo);
        super.onDismiss(dialog);
    }


    public void setCallback(IndexedConsumer<PostInfoBean> callback) {
        this.callback = callback;
    }

    public void showDialog(FragmentManager manager, PostInfoBean postInfoBean, int position) {
        this.postInfo = postInfoBean;
        this.position = position;
        // Resets paging before each show, so a reused fragment starts from the first page.
        this.page = 1;
        this.pageSize = 20;

        this.show(manager, "dialog");
    }

    /**
     * Throws the given Throwable unchanged, checked or not; declared to return RuntimeException
     * only so callers can write throw rethrow(...).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
