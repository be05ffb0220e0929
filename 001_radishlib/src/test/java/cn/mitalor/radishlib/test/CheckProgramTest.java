/*
 * Runs the package's Test.main and expects it to leave only testChildFolder1 and its testFile
 * under D:/testDeleteEmptyFolder. The After step removes that tree, plus a bare "D:" entry,
 * however the test ends.
 */
package cn.mitalor.radishlib.test;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.util.Arrays;
import java.util.Vector;

import cn.mitalor.radishlib.FileAdapter;

import org.junit.After;
import org.junit.Test;

public class CheckProgramTest {
	private static final File TREE = new File("D:/testDeleteEmptyFolder");

	@After
	public void removeTree() {
		FileAdapter.deleteFolder(TREE.getPath());
		new File("D:").delete();
	}

	@Test
	public void mainLeavesOnlyTheFolderHoldingAFile() {
		cn.mitalor.radishlib.test.Test.main(new String[0]);
		Vector<String> left = FileAdapter.getFileAndFolderList(TREE.getPath());
		assertEquals(Arrays.asList(new File(TREE, "testChildFolder1").getPath(), new File(TREE, "testChildFolder1/testFile").getPath()), left);
	}
}
