package follow;

import android.view.View;

import com.sytavel.obmeza.bean.response.LifeFollowResp;
import com.sytavel.obmeza.core.ObmezaApplication;

import api2.ApiServices;
import com.selvenor.rxbus.RxBus;
import event.FollowChangeEvent;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * Follows or unfollows a community user from a follow button. The server toggles the signed-in
 * user's follow of that user and answers with the new state. While a request runs the button is
 * disabled and further taps are ignored. The answer carries the followed user's id
 * ({@code followUserId}) and is told to other screens as a {@link FollowChangeEvent}.
 */
public class FollowButtonHelper {
    private Disposable request;

    /**
     * @param button       the follow button, disabled until the answer arrives; may be null
     * @param isFollow     the follow state the button shows now (1 following, 0 not)
     * @param followUserId the user to follow or unfollow
     * @param onResult     gets the server's answer
     */
    public void updateFollow(View button, int isFollow, long followUserId, Consumer<LifeFollowResp> onResult) {
        if (request != null && !request.isDisposed()) {
            return;
        }
        if (button != null) {
            button.setEnabled(false);
        }
        request = ApiServices.getLifeService()
                .requestLifeFollow(ObmezaApplication.getUid(), followUserId)
                .compose(ApiServices.mainThreadTransformer())
                .doOnNext(resp -> {
                    resp.followUserId = followUserId;
                    RxBus.getInstance().post(new FollowChangeEvent(followUserId, resp.is_follow));
                })
                .doFinally(() -> {
                    if (button != null) {
                        button.setEnabled(true);
                    }
                })
                .subscribe(onResult, Throwable::printStackTrace);
    }

    /** Drops a running request; its answer is then not delivered. */
    public void dispose() {
        if (request != null) {
            request.dispose();
            request = null;
        }
    }
}
