/*
 * Runs one of three fixed jobs chosen by the integer passed to the constructor, so one Runnable
 * class can be posted for several unrelated tasks. Opcodes 0 and 1 start app initialization
 * through two different classes, and any other value empties the deletable temporary directory.
 */
package com.kakao.story.ui.activity;

import com.kakao.base.application.TempFileManager;

import java.io.File;

public final class ActionRunnable implements Runnable {
    public final int opcode;

    public ActionRunnable(int i) {
        this.opcode = i;
    }

    @Override
    public final void run() {
        switch (this.opcode) {
            case 0:
                ActivityPostingConfirmInitializedDialogFragment.startAppInitialization();
                return;
            case 1:
                BaseEntryActivity.startAppInitialization();
                return;
            default:
                TempFileManager.getInstance();
                // Delete every file in the temporary directory
                File[] files = TempFileManager.getDeletableDir().listFiles();
                // listFiles returns null when the path is not a readable directory, and in that
                // case the deletion loop is skipped.
                if (files != null) {
                    for (File file : files) {
                        if (file != null) {
                            file.delete();
                        }
                    }
                }
                return;
        }
    }
}
