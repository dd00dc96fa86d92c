/*
 * Two-method callback for an emoticon dialog, reporting dismissal and completion.
 */
package emoticon2;

public interface EmoticonDialogCallback {
  void onDismiss();
  void onComplete();
}
