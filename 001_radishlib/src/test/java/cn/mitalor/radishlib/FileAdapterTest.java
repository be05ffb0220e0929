/*
 * Exercises the static file helpers of FileAdapter inside a JUnit temporary folder that is fresh
 * for each test. Small helpers build paths under that folder, write and read UTF-8 text, and check
 * whether this process still holds a file open. The open-file check reads /proc/self/fd, so it
 * needs Linux. Each test lays out files with write, calls one group of FileAdapter methods, then
 * checks the disk or the returned values.
 */
package cn.mitalor.radishlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.Vector;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileAdapterTest {
	/**
	 * The rule creates the root before each test and deletes it with all its contents afterwards,
	 * so no test sees another's files.
	 */
	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	/**
	 * Resolves name against the temporary root with the platform separator; the tests compare
	 * FileAdapter's returned paths against this same form.
	 */
	private String path(String name) {
		return new File(temp.getRoot(), name).getPath();
	}

	private void write(String name, String text) throws IOException {
		File file = new File(path(name));
		// Parents are created first so a nested name such as "folder/sub/inner.txt" can be written
		// in one call; the mkdirs result is ignored because the folder may already exist.
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
	}

	private String read(String name) throws IOException {
		return new String(Files.readAllBytes(new File(path(name)).toPath()), StandardCharsets.UTF_8);
	}

	/**
	 * Resolves each descriptor link of this JVM and compares it with the file's canonical path, so
	 * a symbolic link in the temporary path cannot hide a match; true means a descriptor still
	 * points at the file.
	 */
	private boolean isOpen(String name) throws IOException {
		String target = new File(path(name)).getCanonicalPath();
		for (File descriptor : new File("/proc/self/fd").listFiles())
			if (descriptor.getCanonicalPath().equals(target))
				return true;
		return false;
	}

	@Test
	public void deletesFileAndFolderWithAllItHolds() throws IOException {
		write("file.txt", "x");
		write("folder/sub/inner.txt", "y");
		// deleteFile takes a plain file, and deleteFolder takes a folder two levels deep that
		// still holds a file; both must return true and leave nothing behind.
		assertTrue(FileAdapter.deleteFile(path("file.txt")));
		assertTrue(FileAdapter.deleteFolder(path("folder")));
		assertFalse(new File(path("file.txt")).exists());
		assertFalse(new File(path("folder")).exists());
	}

	@Test
	public void deleteEmptyFolderKeepsOnlyFoldersHoldingFiles() throws IOException {
		write("root/keep/deep/file.txt", "x");
		new File(path("root/keep/empty")).mkdirs();
		new File(path("root/onlyEmpty/inner/innermost")).mkdirs();
		new File(path("root/empty")).mkdirs();
		assertTrue(FileAdapter.deleteEmptyFolder(path("root")));
		assertTrue(new File(path("root/keep/deep/file.txt")).exists());
		assertFalse(new File(path("root/keep/empty")).exists());
		// onlyEmpty held only a chain of empty folders, so pruning must work bottom up, while keep
		// survives because keep/deep holds a file.
		assertFalse(new File(path("root/onlyEmpty")).exists());
		assertFalse(new File(path("root/empty")).exists());
	}

	@Test
	public void copyFileToPathCreatesParents() throws IOException {
		write("src.txt", "content");
		// Neither out nor out/new exists yet, so copyFile must create both parents.
		assertTrue(FileAdapter.copyFile(path("src.txt"), path("out/new/copy.txt"), false));
		assertEquals("content", read("out/new/copy.txt"));
	}

	@Test
	public void copyFileOverwritesOnlyWhenCoverIsTrue() throws IOException {
		write("src.txt", "new");
		write("target.txt", "old");
		write("folder/src.txt", "old");
		// With cover false, an existing target is left untouched and the call returns false; a
		// folder target that already holds src.txt behaves the same way.
		assertFalse(FileAdapter.copyFile(path("src.txt"), path("target.txt"), false));
		assertEquals("old", read("target.txt"));
		assertFalse(FileAdapter.copyFile(path("src.txt"), path("folder"), false));
		assertEquals("old", read("folder/src.txt"));
		assertTrue(FileAdapter.copyFile(path("src.txt"), path("target.txt"), true));
		assertEquals("new", read("target.txt"));
		assertTrue(FileAdapter.copyFile(path("src.txt"), path("folder"), true));
		assertEquals("new", read("folder/src.txt"));
		// A missing source gives false even when cover is true.
		assertFalse(FileAdapter.copyFile(path("missing.txt"), path("target.txt"), true));
	}

	/**
	 * /dev/full opens normally, but every write to it fails for lack of space, so the copy has to
	 * report that failure as false; the timeout fails the test if copyFile has not returned within
	 * ten seconds.
	 */
	@Test(timeout = 10000)
	public void copyFileFailsWhenTargetCannotBeWritten() throws IOException {
		write("src.txt", "content");
		assertFalse(FileAdapter.copyFile(path("src.txt"), "/dev/full", true));
	}

	@Test
	public void copyFileIntoExistingFolderKeepsSourceName() throws IOException {
		write("src.txt", "content");
		new File(path("folder")).mkdirs();
		assertTrue(FileAdapter.copyFile(path("src.txt"), path("folder"), false));
		assertEquals("content", read("folder/src.txt"));
		// A target ending in a backslash is expected to be treated as a folder, even one that does
		// not exist yet, so the copy lands at other/src.txt.
		assertTrue(FileAdapter.copyFile(path("src.txt"), path("other") + "\\", false));
		assertEquals("content", read("other/src.txt"));
	}

	@Test
	public void copyFolderRecreatesSubFolders() throws IOException {
		write("src/top.txt", "1");
		write("src/sub/deeper/leaf.txt", "2");
		assertTrue(FileAdapter.copyFolder(path("src"), path("dst"), false));
		assertEquals("1", read("dst/top.txt"));
		assertEquals("2", read("dst/sub/deeper/leaf.txt"));
	}

	@Test
	public void initCreatesFolderAndFileWithParents() {
		assertTrue(FileAdapter.initFolder(path("a/b")));
		assertTrue(new File(path("a/b")).isDirectory());
		assertTrue(FileAdapter.initFile(path("c/d/e.txt")));
		assertTrue(new File(path("c/d/e.txt")).isFile());
		// Calling initFolder and initFile again on paths that already exist must still return
		// true.
		assertTrue(FileAdapter.initFolder(path("a/b")));
		assertTrue(FileAdapter.initFile(path("c/d/e.txt")));
		// A bare relative name has no parent folder, so this checks that initFile copes with that;
		// the file lands in the working directory and finally removes it.
		File bare = new File("initFileTest.txt");
		try {
			assertTrue(FileAdapter.initFile(bare.getPath()));
			assertTrue(bare.isFile());
		} finally {
			bare.delete();
		}
	}

	@Test
	public void listsFilesAndFirstLevelFolders() throws IOException {
		write("top.txt", "");
		write("first/second/leaf.txt", "");
		// The result comes from a recursive walk that returns every file at any depth as a full
		// path; it is sorted because listing order is not fixed.
		Vector<String> files = FileAdapter.getFileList(temp.getRoot().getPath());
		Collections.sort(files);
		assertEquals(Arrays.asList(path("first/second/leaf.txt"), path("top.txt")), files);
		// Only the top-level folder "first" is included, not "first/second", while files at every
		// depth still are.
		Vector<String> all = FileAdapter.getFileAndFolderList(temp.getRoot().getPath());
		Collections.sort(all);
		assertEquals(Arrays.asList(path("first"), path("first/second/leaf.txt"), path("top.txt")), all);
		// A missing folder yields an empty list rather than null.
		assertTrue(FileAdapter.getFileList(path("missing")).isEmpty());
	}

	@Test
	public void formatFileTidiesLineEndsAcrossChunks() throws IOException {
		// Input starts with two CRLF blank lines, then 29 lines ending alternately in CR (odd) and
		// CRLF (even), then a run of LF, CRLF and CR blank lines before "last" and two trailing
		// LFs. The expected output keeps one leading "\n", ends every line with "\n", drops the
		// blank run, and ends with a single "\n".
		StringBuilder input = new StringBuilder("\r\n\r\n");
		StringBuilder expected = new StringBuilder("\n");
		for (int i = 1; i <= 29; i++) {
			input.append("line ").append(i).append(i % 2 == 0 ? "\r\n" : "\r");
			expected.append("line ").append(i).append('\n');
		}
		input.append("\n\n\n\n\r\n\rlast\n\n");
		expected.append("last\n");
		write("in.txt", input.toString());
		assertTrue(FileAdapter.formatFile(path("in.txt"), path("out.txt")));
		assertEquals(expected.toString(), read("out.txt"));
		assertFalse(FileAdapter.formatFile(path("missing.txt"), path("out.txt")));
		// "a\r\n\r\nb\r" becomes "a\nb\n": the blank line is dropped and the trailing CR turns
		// into LF.
		assertEquals("a\nb\n", FileAdapter.formatString("a\r\n\r\nb\r"));
		// For "a\nb\n", getLastLine is expected to return just "\n", and deleteLastLine removes
		// only that final newline, giving "a\nb".
		assertEquals("\n", FileAdapter.getLastLine("a\nb\n"));
		assertEquals("a\nb", FileAdapter.deleteLastLine("a\nb\n"));
	}

	@Test
	public void readsFileWholeWithNewlineEndings() throws IOException {
		write("in.txt", "one\r\ntwo\rthree");
		// CRLF and CR both become LF, and a newline is added after the last line even when the
		// file lacks one; afterwards no descriptor may still be open on the file.
		assertEquals("one\ntwo\nthree\n", FileAdapter.getFileString(path("in.txt")));
		assertFalse(isOpen("in.txt"));
		// A missing file gives an empty string, and a reader or writer whose file or parent folder
		// is missing gives null.
		assertEquals("", FileAdapter.getFileString(path("missing.txt")));
		assertNull(FileAdapter.getBufferedReader(path("missing.txt")));
		assertNull(FileAdapter.getBufferedWriter(path("missing/out.txt")));
	}

	@Test
	public void pathCatJoinsWithOneSlash() {
		// Backslashes become forward slashes, and the join has exactly one slash whether the parts
		// bring zero, one or two; a null first part gives null.
		assertEquals("a/b/c.txt", FileAdapter.pathCat("a\\b", "\\c.txt"));
		assertEquals("a/c.txt", FileAdapter.pathCat("a/", "/c.txt"));
		assertEquals("a/c.txt", FileAdapter.pathCat("a", "c.txt"));
		assertNull(FileAdapter.pathCat(null, "c.txt"));
	}

	@Test
	public void toBinaryPrintsHexCodes() {
		// System.out is swapped to capture toBinary's printing and restored in finally, so later
		// tests print normally.
		PrintStream out = System.out;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		System.setOut(new PrintStream(bytes));
		try {
			FileAdapter.toBinary("AB\n");
		} finally {
			System.setOut(out);
		}
		// Each character is printed as unpadded lowercase hex followed by a space, then one
		// newline: 'A' gives 41, 'B' gives 42, '\n' gives a.
		assertEquals("41 42 a \n", bytes.toString());
	}
}
