/*
 * A no-argument function that marks the save-rule dialog as saved and then closes it with state
 * loss allowed. The flag is set first, so it is already true when dismissal runs.
 */
package app.gamehelper.dialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DismissAction extends Lambda implements Function0 {
    public final SaveRuleDialog dialog;

    public DismissAction(SaveRuleDialog saveRuleDialog) {
        super(0);
        this.dialog = saveRuleDialog;
    }

    @Override
    public Object invoke() {
        SaveRuleDialog saveRuleDialog = this.dialog;
        saveRuleDialog.saved = true;
        saveRuleDialog.dismissAllowingStateLoss();
        return Unit.INSTANCE;
    }
}
