/*
 * Maps an integer kind to one of BoxDialogFragment's dismiss-and-open methods, so that running it
 * closes the box and opens one feature. initViews builds one for each tile, choosing the kind so
 * that it matches the tile's strings. A BoxClickListener calls run when the tile is clicked. The
 * kind and the dialog are set at construction and never change.
 */
package gamehelper.accelerate;

public final class BoxChoiceAction implements BoxDialogFragment.ActionCallback {
    /**
     * Picks the target in run, and several kinds share a target: 0, 8, 13, 24 and 27 all open the
     * speed dialog.
     */
    public final int kind;
    public final BoxDialogFragment dialog;

    /**
     * The switch has only a default branch, so every kind, listed in run or not, stores the dialog
     * and none is rejected here.
     */
    public BoxChoiceAction(BoxDialogFragment dlg, int i) {
        this.kind = i;
        switch (i) {
            default:
                this.dialog = dlg;
                return;
        }
    }

    /**
     * Dispatches once on kind for each call, and every target first dismisses the box and sets its
     * dismissed flag before opening its own dialog.
     */
    @Override
    public final void run() {
        // Any kind outside 0 to 28 falls to the default and runs dismissAndOpenScreenRecord. For example,
        // initViews passes 29, which takes that path.
        switch (this.kind) {
            case 0: BoxDialogFragment.dismissAndOpenSpeed(this.dialog); break;
            case 1: BoxDialogFragment.dismissAndOpenAutoClick(this.dialog); break;
            case 2: BoxDialogFragment.dismissAndOpenScreenRecord(this.dialog); break;
            case 3: BoxDialogFragment.dismissAndOpenRemotePlans(this.dialog); break;
            case 4: BoxDialogFragment.dismissAndOpenAutoClick(this.dialog); break;
            case 5: BoxDialogFragment.dismissAndOpenFloat(this.dialog); break;
            case 6: BoxDialogFragment.dismissAndOpenScreenRecord(this.dialog); break;
            case 7: BoxDialogFragment.dismissAndOpenRemotePlans(this.dialog); break;
            case 8: BoxDialogFragment.dismissAndOpenSpeed(this.dialog); break;
            case 9: BoxDialogFragment.dismissAndOpenAutoClick(this.dialog); break;
            case 10: BoxDialogFragment.dismissAndOpenFloat(this.dialog); break;
            case 11: BoxDialogFragment.dismissAndOpenAutoClick(this.dialog); break;
            case 12: BoxDialogFragment.dismissAndOpenScreenRecord(this.dialog); break;
            case 13: BoxDialogFragment.dismissAndOpenSpeed(this.dialog); break;
            case 14: BoxDialogFragment.dismissAndOpenAutoClick(this.dialog); break;
            case 15: BoxDialogFragment.dismissAndOpenAutoClick(this.dialog); break;
            case 16: BoxDialogFragment.dismissAndOpenFloat(this.dialog); break;
            case 17: BoxDialogFragment.dismissAndOpenAutoClick(this.dialog); break;
            case 18: BoxDialogFragment.dismissAndOpenScreenRecord(this.dialog); break;
            case 19: BoxDialogFragment.dismissAndOpenRemotePlans(this.dialog); break;
            case 20: BoxDialogFragment.dismissAndOpenAutoClick(this.dialog); break;
            case 21: BoxDialogFragment.dismissAndOpenFloat(this.dialog); break;
            case 22: BoxDialogFragment.dismissAndOpenFloat(this.dialog); break;
            case 23: BoxDialogFragment.dismissAndOpenScreenRecord(this.dialog); break;
            case 24: BoxDialogFragment.dismissAndOpenSpeed(this.dialog); break;
            case 25: BoxDialogFragment.dismissAndOpenFloat(this.dialog); break;
            case 26: BoxDialogFragment.dismissAndOpenScreenRecord(this.dialog); break;
            case 27: BoxDialogFragment.dismissAndOpenSpeed(this.dialog); break;
            case 28: BoxDialogFragment.dismissAndOpenAutoClick(this.dialog); break;
            default: BoxDialogFragment.dismissAndOpenScreenRecord(this.dialog); break;
        }
    }
}
