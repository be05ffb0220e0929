/*
 * Checks FileAdapter's create, list and read helpers, plus StringAdapter's digit comparisons, in a
 * temporary folder made fresh for each test. Here initFolder and initFile are expected to return
 * true only when they create something. They return false when the path already exists, and
 * initFile returns false when the parent folder is missing.
 */
package cn.mitalor.radishlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.Vector;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileAdapterTest {
	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	@Test
	public void createsListsAndCompares() {
		File folder = new File(temp.getRoot(), "a/b");
		File file = new File(folder, "c.txt");
		assertTrue(FileAdapter.initFolder(folder.getPath()));
		assertTrue(FileAdapter.initFile(file.getPath()));
		assertTrue(FileAdapter.initFile(new File(temp.getRoot(), "d.txt").getPath()));
		Vector<String> files = FileAdapter.getFileList(temp.getRoot().getPath());
		Collections.sort(files);
		// Files at every depth are listed, but folders are not; the list is sorted because listing
		// order is not fixed.
		assertEquals(Arrays.asList(file.getPath(), new File(temp.getRoot(), "d.txt").getPath()), files);
		assertTrue(StringAdapter.isNumbers("2015"));
		assertFalse(StringAdapter.isNumbers("20a5"));
		// "010" beats "9" because the strings compare as numbers, not as text; a non-digit string
		// such as "x" gives 0.
		assertEquals(1, StringAdapter.compareStringNumber("010", "9"));
		assertEquals(-1, StringAdapter.compareStringNumber("19", "20"));
		assertEquals(0, StringAdapter.compareStringNumber("x", "1"));
	}

	@Test
	public void getFileStringClosesTheFile() throws IOException {
		File file = new File(temp.getRoot(), "in.txt");
		// The text is plain ASCII, so the default charset of getBytes does not change it.
		Files.write(file.toPath(), "one\r\ntwo".getBytes());
		assertEquals("one\ntwo\n", FileAdapter.getFileString(file.getPath()));
		// Scans this JVM's descriptors under /proc/self/fd (Linux only) to check that
		// getFileString closed the file.
		for (File descriptor : new File("/proc/self/fd").listFiles())
			assertFalse(descriptor.getCanonicalPath().equals(file.getCanonicalPath()));
	}

	@Test
	public void initReturnsFalseForExistingPath() {
		File folder = new File(temp.getRoot(), "folder");
		File file = new File(temp.getRoot(), "file.txt");
		assertTrue(FileAdapter.initFolder(folder.getPath()));
		assertFalse(FileAdapter.initFolder(folder.getPath()));
		assertTrue(FileAdapter.initFile(file.getPath()));
		assertFalse(FileAdapter.initFile(file.getPath()));
		assertFalse(FileAdapter.initFile(new File(temp.getRoot(), "missing/file.txt").getPath()));
	}
}
