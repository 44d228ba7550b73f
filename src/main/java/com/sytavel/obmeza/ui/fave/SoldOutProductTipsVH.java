/*
 * Shows one list row whose text is the "unfold out of stock items" string filled with a count, and
 * reacts to taps on that text. The static initializer runs ajc$preClinit, which stores the static
 * join-point part; a tap then builds a join point from that part and passes a closure over this
 * holder, the view and the join point to AntiShakeOnClickAspect.beforeJoinPoint. trackUnfoldClick
 * takes those same three values: it records a "click_unfold_fave" event when a DialogHost is
 * known, and it always posts a CartUpdateEvent on RxBus.
 */
package com.sytavel.obmeza.ui.fave;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import vp.aspectjlibrary.aspect.AntiShakeOnClickAspect;

import butterknife.BindView;
import butterknife.OnClick;

import com.sytavel.obmeza.R;
import event.CartUpdateEvent;
import com.sytavel.obmeza.utils.EventTracker;
import com.sytavel.obmeza.utils.tracking.TrackEvent;
import com.sytavel.obmeza.widget.list.BasicViewHolder;

import com.selvenor.rxbus.RxBus;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONObject;

import pullrefresh.lizhiyun.com.baselibrary.base.DialogHost;

public class SoldOutProductTipsVH extends BasicViewHolder<String> {
    @BindView(android.R.id.text1)
    TextView text1;
    private static JoinPoint.StaticPart clickJoinPoint;
    private final DialogHost host;

    @Keep
    public SoldOutProductTipsVH(int viewType, @NonNull ViewGroup parents) {
        super(LayoutInflater.from(parents.getContext()).inflate(R.layout.ir_soldoutproducttips, parents, false));
        // host is set only when the parent's context implements DialogHost; otherwise it stays
        // null, and trackUnfoldClick then skips tracking but still posts the cart event.
        if (parents.getContext() instanceof DialogHost) host = (DialogHost) parents.getContext();
        else host = null;
    }

    @Override
    public void onBindViewHolder(int position, String erCount) {
        // erCount is passed as the format argument of the string resource, so binding "3" puts 3
        // into the resource's placeholder.
        this.text1.setText(itemView.getResources().getString(R.string.unfold_out_of_stock_items, erCount));
    }

    @OnClick
    public void onViewClicked(View view) {
        try {
            // Clicks go through AntiShakeOnClickAspect.beforeJoinPoint with this holder, the view and a join
            // point built from the static part.
            JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
            AntiShakeOnClickAspect aspect = AntiShakeOnClickAspect.aspectOf();
            Object[] args = {this, view, joinPoint};
            aspect.beforeJoinPoint(new AjcClosure3(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Any throwable from the aspect or the closure, checked or not, is rethrown as it is
            // rather than wrapped, because rethrow's cast is unchecked.
            throw rethrow(throwable);
        }
    }

    static final void trackUnfoldClick(SoldOutProductTipsVH host, View view, JoinPoint joinPoint) {
        // Page and source URLs come from the host; the event carries an empty JSON object as its
        // properties.
        if (host.host != null) EventTracker.track(new TrackEvent(host.host.getPageUrl(), host.host.getSourcePageUrl(), "click_unfold_fave", new JSONObject()));
        RxBus.getInstance().post(new CartUpdateEvent());
    }

    private static /* synthetic */ void ajc$preClinit() {
        Factory joinPoint = new Factory("SoldOutProductTipsVH.java", SoldOutProductTipsVH.class);
        // The static part describes onViewClicked as a method taking a View named view and
        // returning void; onViewClicked builds every click's join point from it, so it must be set
        // before the first click.
        clickJoinPoint = joinPoint.makeSJP("method-execution", joinPoint.makeMethodSig("1", "onViewClicked", "com.sytavel.obmeza.ui.fave.SoldOutProductTipsVH", "android.view.View", "view", "", "void"), 50);
    }

    static {
        SoldOutProductTipsVH.ajc$preClinit();
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
