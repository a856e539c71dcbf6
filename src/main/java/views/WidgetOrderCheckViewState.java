package views;

import app.order2.PurchaseItem;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;

/** Moxy view state of WidgetOrderCheckView: records the commands and replays them to attached views. */
public final class WidgetOrderCheckViewState extends MvpViewState<views.WidgetOrderCheckView> implements views.WidgetOrderCheckView {

    @Override
    public void showCheckResult(java.util.ArrayList<PurchaseItem> resultCheckItemsList, java.util.ArrayList<PurchaseItem> list, String sign) {
        ShowCheckResultCommand command = new ShowCheckResultCommand(resultCheckItemsList, list, sign);
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (views.WidgetOrderCheckView view : views) view.showCheckResult(resultCheckItemsList, list, sign);
        viewCommands.afterApply(command);
    }

    public class ShowCheckResultCommand extends ViewCommand<views.WidgetOrderCheckView> {
        public final java.util.ArrayList<PurchaseItem> resultCheckItemsList;
        public final java.util.ArrayList<PurchaseItem> list;
        public final String sign;

        ShowCheckResultCommand(java.util.ArrayList<PurchaseItem> resultCheckItemsList, java.util.ArrayList<PurchaseItem> list, String sign) {
            super("showCheckResult", AddToEndSingleStrategy.class);
            this.resultCheckItemsList = resultCheckItemsList;
            this.list = list;
            this.sign = sign;
        }

        @Override
        public void apply(views.WidgetOrderCheckView mvpView) {
            mvpView.showCheckResult(resultCheckItemsList, list, sign);
        }
    }
}
