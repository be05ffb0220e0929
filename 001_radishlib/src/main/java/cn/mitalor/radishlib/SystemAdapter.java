/*
 * Returns the text currently held on the given clipboard, or on the system clipboard when the
 * argument is null, and yields null whenever no string can be read.
 */
package cn.mitalor.radishlib;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;

public class SystemAdapter {
    public static String getClipBoardText(Clipboard clipBoard) {
		Clipboard systemClipBoard = clipBoard;
		if(systemClipBoard == null){
			systemClipBoard = Toolkit.getDefaultToolkit().getSystemClipboard();
		}
        Transferable t = null;
        try {
        	// Any exception while fetching the contents gives null.
        	t = systemClipBoard.getContents(null);
        } catch (Exception e) {
            return null;
        }
        try {
            // Contents without a string form fall through to null.
            if (t != null && t.isDataFlavorSupported(DataFlavor.stringFlavor)) {
                return (String)t.getTransferData(DataFlavor.stringFlavor);
            }
        } catch (UnsupportedFlavorException | IOException e) {
        }
        return null;
    }
}
