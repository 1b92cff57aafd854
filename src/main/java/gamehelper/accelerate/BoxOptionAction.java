/*
 * Maps an integer kind to one of BoxDialogFragment's dismiss-and-open methods, using a numbering
 * of its own, separate from BoxChoiceAction's. initViews creates one for each tile with the kind
 * that matches the tile's strings, and BoxClickListener calls run on a click. Both fields are set
 * at construction and never change.
 */
package gamehelper.accelerate;

public final class BoxOptionAction implements BoxDialogFragment.ActionCallback {
    /**
     * Several kinds share a target: 14, 18 and 26 open remote plans, and 0, 4, 6, 8, 19 and 23
     * open the speed dialog.
     */
    public final int kind;
    public final BoxDialogFragment dialog;

    /**
     * The switch has only a default branch, so every kind, listed in run or not, stores the
     * dialog.
     */
    public BoxOptionAction(BoxDialogFragment dlg, int i) {
        this.kind = i;
        switch (i) {
            default:
                this.dialog = dlg;
                return;
        }
    }

    /**
     * Dispatches once for each call. Because the two numberings differ, the same kind can open
     * different features here and in BoxChoiceAction: kind 3 opens screen record here but remote
     * plans there.
     */
    @Override
    public final void run() {
        // Any kind outside 0 to 26 falls to the default and runs dismissAndOpenSpeed. For example,
        // initViews passes 27, which takes that path.
        switch (this.kind) {
            case 0: BoxDialogFragment.dismissAndOpenSpeed(this.dialog); break;
            case 1: BoxDialogFragment.dismissAndOpenAutoClick(this.dialog); break;
            case 2: BoxDialogFragment.dismissAndOpenFloat(this.dialog); break;
            case 3: BoxDialogFragment.dismissAndOpenScreenRecord(this.dialog); break;
            case 4: BoxDialogFragment.dismissAndOpenSpeed(this.dialog); break;
            case 5: BoxDialogFragment.dismissAndOpenAutoClick(this.dialog); break;
            case 6: BoxDialogFragment.dismissAndOpenSpeed(this.dialog); break;
            case 7: BoxDialogFragment.dismissAndOpenFloat(this.dialog); break;
            case 8: BoxDialogFragment.dismissAndOpenSpeed(this.dialog); break;
            case 9: BoxDialogFragment.dismissAndOpenScreenRecord(this.dialog); break;
            case 10: BoxDialogFragment.dismissAndOpenAutoClick(this.dialog); break;
            case 11: BoxDialogFragment.dismissAndOpenFloat(this.dialog); break;
            case 12: BoxDialogFragment.dismissAndOpenAutoClick(this.dialog); break;
            case 13: BoxDialogFragment.dismissAndOpenScreenRecord(this.dialog); break;
            case 14: BoxDialogFragment.dismissAndOpenRemotePlans(this.dialog); break;
            case 15: BoxDialogFragment.dismissAndOpenFloat(this.dialog); break;
            case 16: BoxDialogFragment.dismissAndOpenScreenRecord(this.dialog); break;
            case 17: BoxDialogFragment.dismissAndOpenAutoClick(this.dialog); break;
            case 18: BoxDialogFragment.dismissAndOpenRemotePlans(this.dialog); break;
            case 19: BoxDialogFragment.dismissAndOpenSpeed(this.dialog); break;
            case 20: BoxDialogFragment.dismissAndOpenAutoClick(this.dialog); break;
            case 21: BoxDialogFragment.dismissAndOpenFloat(this.dialog); break;
            case 22: BoxDialogFragment.dismissAndOpenScreenRecord(this.dialog); break;
            case 23: BoxDialogFragment.dismissAndOpenSpeed(this.dialog); break;
            case 24: BoxDialogFragment.dismissAndOpenAutoClick(this.dialog); break;
            case 25: BoxDialogFragment.dismissAndOpenFloat(this.dialog); break;
            case 26: BoxDialogFragment.dismissAndOpenRemotePlans(this.dialog); break;
            default: BoxDialogFragment.dismissAndOpenSpeed(this.dialog); break;
        }
    }
}
