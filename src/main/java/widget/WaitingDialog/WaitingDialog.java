package widget.WaitingDialog;

public class WaitingDialog {
	public enum WaitDialogType { Dialog_OnlyWaiting, Dialog_WaitingText, Dialog_TextBtn }
	public WaitingDialog(android.content.Context c, WaitDialogType t, String a, String b, int i, String d, String e, String f) {}
}
