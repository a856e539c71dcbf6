/*
 * A consumer that routes a received value by kind: 0 passes a Long to
 * OrderCreationMapPresenter.onOrderCreated, 1 passes a List to
 * RatingPresenter.onSuggestionsLoaded, and any other value ignores the input and calls
 * SplashPresenter.resetAndLoad.
 */
package app.map.view;

import com.gartebex.ui.common.base.BasePresenter;
import com.gartebex.ui.main.orderCreation.OrderCreationMapPresenter;
import com.gartebex.ui.main.rating.RatingPresenter;
import com.gartebex.ui.main.splash.SplashPresenter;

import java.util.List;

public final class PresenterConsumer implements j9.f_2 {
    public final int kind;
    public final BasePresenter presenter;

    /**
     * The presenter must be the subclass matching kind, or accept throws ClassCastException.
     */
    public PresenterConsumer(BasePresenter presenter, int kind) {
        this.kind = kind;
        this.presenter = presenter;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                OrderCreationMapPresenter.onOrderCreated((OrderCreationMapPresenter) this.presenter, (Long) obj);
                return;
            case 1:
                RatingPresenter.onSuggestionsLoaded((RatingPresenter) this.presenter, (List) obj);
                return;
            default:
                SplashPresenter.resetAndLoad((SplashPresenter) this.presenter);
                return;
        }
    }
}
