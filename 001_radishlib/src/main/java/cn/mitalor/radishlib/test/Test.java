/*
 * Exercises FileAdapter's string, file and folder helpers and opens a CalendarChoiceDialog, using
 * checks that compare each helper's result with an expected value. Each boolean check prints the
 * failing input to standard error and returns false at the first mismatch, or returns true once
 * every case matches. The main method runs only the empty-folder check, which builds a folder tree
 * on disk and then asks FileAdapter to prune it, so the outcome must be inspected by hand.
 */
package cn.mitalor.radishlib.test;

import cn.mitalor.radishlib.FileAdapter;
import cn.mitalor.radishlib.ui.CalendarChoiceDialog;

import java.awt.Point;
import java.io.File;
import java.io.IOException;
import java.util.Vector;

public class Test {
	public static void main(String[] args) {
		testDeleteEmptyFolder();
		
	}

	/**
	 * Builds a small tree under one root (a nested pair of folders with nothing inside, a lone
	 * folder with nothing inside, and a path ending in a file under testChildFolder1), then calls
	 * deleteEmptyFolder on the root; nothing is checked in code, so the result has to be read from
	 * the drive afterwards.
	 */
	private static void testDeleteEmptyFolder(){
		// The root is an absolute Windows drive path with a trailing slash, so child paths are
		// formed by plain string concatenation.
		String testPath = "D:/testDeleteEmptyFolder/";
		FileAdapter.initFolder(testPath);
		FileAdapter.initFolder(testPath + "testChildFolder2/testcc1");
		FileAdapter.initFolder(testPath + "testChildFolder3");
		FileAdapter.initFile(testPath + "testChildFolder1/testFile");
		
		FileAdapter.deleteEmptyFolder(testPath);
	}
	
	/**
	 * Prints the list FileAdapter returns for two folders, the first nested inside the second;
	 * nothing is asserted, so the output is read by eye.
	 */
	private static void testGetFileList() {
		String folderPathString = "E:/android workspace/RadishLib/testFiles";
		System.out.println("Test:"+folderPathString);
		Vector<String> fileListStrings=FileAdapter.getFileList(folderPathString);
		for (int i = 0; i < fileListStrings.size(); i++) {
			System.out.println(fileListStrings.get(i));
		}
		
		folderPathString = "E:/android workspace/RadishLib/";
		System.out.println("Test:"+folderPathString);
		fileListStrings=FileAdapter.getFileList(folderPathString);
		for (int i = 0; i < fileListStrings.size(); i++) {
			System.out.println(fileListStrings.get(i));
		}
	}

	/**
	 * Opens the dialog at screen point (500, 500) with the year and month arguments 2015 and 2,
	 * and returns true without checking anything the dialog does.
	 */
	private static boolean testCalendarChoiceDialog() {
		CalendarChoiceDialog calendarChoiceDialog=new CalendarChoiceDialog();
		calendarChoiceDialog.showCalendarChoiceDialog(new Point(500,500), 2015, 2);
		return true;
	}

	/**
	 * Runs formatFile on seven input files and compares the output file's text with an expected
	 * string, which is a literal for the first two cases and the contents of a result file for the
	 * rest.
	 */
	private static boolean testFormatFile(){
		String tagString = "\nTest get file string\n";
		String outputFilePath = "./testFiles/outputTestFile.txt";
		String pathString = "./testFiles/formatFile1.txt";
		
	    File outputFile=new File(outputFilePath);
		// createNewFile returns false without error when the file already exists; an IOException
		// is only printed, and the checks go on regardless.
		try {
			outputFile.createNewFile();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		
		System.out.println("Test:"+pathString);
		// Every case writes to the same output path, so each comparison reads whatever the latest
		// formatFile call left there.
		FileAdapter.formatFile(pathString, outputFilePath);
		String fileString = FileAdapter.getFileString(outputFilePath);
		if(!tagString.equals(fileString)){
			System.err.println(pathString);
			return false;
		}
		
		tagString = "\nTest get file string\n";
		pathString = "./testFiles/formatFile2.txt";
		FileAdapter.formatFile(pathString, outputFilePath);
		fileString = FileAdapter.getFileString(outputFilePath);
		System.out.println("Test:"+pathString);
		if(!tagString.equals(fileString)){
			System.err.println(pathString);
			return false;
		}
		
		tagString = FileAdapter.getFileString("./testFiles/formatFile3_result.txt");
		pathString = "./testFiles/formatFile3.txt";
		FileAdapter.formatFile(pathString, outputFilePath);
		fileString = FileAdapter.getFileString(outputFilePath);
		System.out.println("Test:"+pathString);
		if(!tagString.equals(fileString)){
			System.err.println(pathString);
			return false;
		}
		
		// Inputs 3, 4 and 5 share one expected result file, so all three must format to identical
		// text.
		tagString = FileAdapter.getFileString("./testFiles/formatFile3_result.txt");
		pathString = "./testFiles/formatFile4.txt";
		FileAdapter.formatFile(pathString, outputFilePath);
		fileString = FileAdapter.getFileString(outputFilePath);
		System.out.println("Test:"+pathString);
		if(!tagString.equals(fileString)){
			System.err.println(pathString);
			return false;
		}
		
		tagString = FileAdapter.getFileString("./testFiles/formatFile3_result.txt");
		pathString = "./testFiles/formatFile5.txt";
		FileAdapter.formatFile(pathString, outputFilePath);
		fileString = FileAdapter.getFileString(outputFilePath);
		System.out.println("Test:"+pathString);
		if(!tagString.equals(fileString)){
			System.err.println(pathString);
			return false;
		}
		
		tagString = FileAdapter.getFileString("./testFiles/formatFile6_result.txt");
		pathString = "./testFiles/formatFile6.txt";
		FileAdapter.formatFile(pathString, outputFilePath);
		fileString = FileAdapter.getFileString(outputFilePath);
		System.out.println("Test:"+pathString);
		if(!tagString.equals(fileString)){
			System.err.println(pathString);
			return false;
		}
		
		tagString = FileAdapter.getFileString("./testFiles/formatFile7_result.txt");
		pathString = "./testFiles/formatFile7.txt";
		FileAdapter.formatFile(pathString, outputFilePath);
		fileString = FileAdapter.getFileString(outputFilePath);
		System.out.println("Test:"+pathString);
		if(!tagString.equals(fileString)){
			System.err.println(pathString);
			return false;
		}
		
		return true;
	}
	
	/**
	 * Each case expects the file's full text, including leading and trailing newlines, to come
	 * back exactly; the first file is expected to read back as a single newline.
	 */
	private static boolean testGetFileString() {
		String tagString = "\n";
		String pathString = "./testFiles/getFileString1.txt";
		if(!tagString.equals(FileAdapter.getFileString(pathString))){
			System.err.println(pathString);
			return false;
		}
		
		tagString = "\nTest get file string\n";
		pathString = "./testFiles/getFileString2.txt";
		if(!tagString.equals(FileAdapter.getFileString(pathString))){
			System.err.println(pathString);
			return false;
		}
		
		tagString = "\nTest get file string\n";
		pathString = "./testFiles/getFileString3.txt";
		if(!tagString.equals(FileAdapter.getFileString(pathString))){
			System.err.println(pathString);
			return false;
		}

		return true;
	}
	
	/**
	 * Every expected value is the input cut at its last newline, dropping that newline and
	 * whatever follows; for example "Test last line3\n\n" becomes "Test last line3\n", and input
	 * with no newline becomes the empty string.
	 */
	private static boolean testDeleteLastLine() {
		String testDeleteLastLineString1 = "Delete Test last line1";
		String testDeleteLastLineString2 = "Test last line2\n";
		String testDeleteLastLineString3 = "Test last line3\n\n";
		String testDeleteLastLineString4 = "Test last line\nTest delete last line4";
		String testDeleteLastLineString5 = "Test last line\n\nTest delete last line4";
		String tagString = "";
		if (!tagString.equals(FileAdapter
				.deleteLastLine(testDeleteLastLineString1))) {
			System.err.println(testDeleteLastLineString1);
			return false;
		}

		tagString = "Test last line2";
		if (!tagString.equals(FileAdapter
				.deleteLastLine(testDeleteLastLineString2))) {
			System.err.println(testDeleteLastLineString2);
			return false;
		}

		tagString = "Test last line3\n";
		if (!tagString.equals(FileAdapter
				.deleteLastLine(testDeleteLastLineString3))) {
			System.err.println(testDeleteLastLineString3);
			return false;
		}

		tagString = "Test last line";
		if (!tagString.equals(FileAdapter
				.deleteLastLine(testDeleteLastLineString4))) {
			System.err.println(testDeleteLastLineString4);
			return false;
		}

		tagString = "Test last line\n";
		if (!tagString.equals(FileAdapter
				.deleteLastLine(testDeleteLastLineString5))) {
			System.err.println(testDeleteLastLineString5);
			return false;
		}
		return true;
	}
	// 多行内容测试：
	// 1. 一行无内容
	// 2. 一行以上无内容
	private static boolean testFormatString() {
		// The expected values require every run of consecutive newlines to collapse into one while
		// single newlines stay, whether at the start, middle or end: "\n\n\nTest format string6"
		// becomes "\nTest format string6", and inputs 1, 2, 4 and 7, which have no such runs, must
		// come back unchanged.
		String testFormatStringInput1 = "Test format string1";
		String testFormatStringInput2 = "Test format string2\n";
		String testFormatStringInput3 = "Test format string3\n\n";
		String testFormatStringInput4 = "\nTest format string4\n";
		String testFormatStringInput5 = "\n\nTest format string5\n\n";
		String testFormatStringInput6 = "\n\n\nTest format string6";
		String testFormatStringInput7 = "Test format string\nTest format string7";
		String testFormatStringInput8 = "Test format string\n\nTest format string8";
		String testFormatStringInput9 = "Test format string\n\n\nTest format string9";

		String tagString = testFormatStringInput1;
		if (!tagString
				.equals(FileAdapter.formatString(testFormatStringInput1))) {
			System.err.println(testFormatStringInput1);
			return false;
		}

		tagString = testFormatStringInput2;
		if (!tagString
				.equals(FileAdapter.formatString(testFormatStringInput2))) {
			System.err.println(testFormatStringInput2);
			return false;
		}

		tagString = "Test format string3\n";
		if (!tagString
				.equals(FileAdapter.formatString(testFormatStringInput3))) {
			System.err.println(testFormatStringInput3);
			return false;
		}

		tagString = testFormatStringInput4;
		if (!tagString
				.equals(FileAdapter.formatString(testFormatStringInput4))) {
			System.err.println(testFormatStringInput4);
			return false;
		}

		tagString = "\nTest format string5\n";
		if (!tagString
				.equals(FileAdapter.formatString(testFormatStringInput5))) {
			System.err.println(testFormatStringInput5);
			return false;
		}

		tagString = "\nTest format string6";
		if (!tagString
				.equals(FileAdapter.formatString(testFormatStringInput6))) {
			System.err.println(testFormatStringInput6);
			return false;
		}

		tagString = testFormatStringInput7;
		if (!tagString
				.equals(FileAdapter.formatString(testFormatStringInput7))) {
			System.err.println(testFormatStringInput7);
			return false;
		}

		tagString = "Test format string\nTest format string8";
		if (!tagString
				.equals(FileAdapter.formatString(testFormatStringInput8))) {
			System.err.println(testFormatStringInput8);
			return false;
		}

		tagString = "Test format string\nTest format string9";
		if (!tagString
				.equals(FileAdapter.formatString(testFormatStringInput9))) {
			System.err.println(testFormatStringInput9);
			return false;
		}

		return true;
	}

	/**
	 * Expects the whole string back when it has no newline, and a lone "\n" whenever the input
	 * ends in one or more newlines, rather than the text before them.
	 */
	private static boolean testGetLastLine() {
		String testGetLastLineString1 = "Test last line";
		String testGetLastLineString2 = "Test last line\n";
		String testGetLastLineString3 = "Test last line\n\n";

		String tagString = testGetLastLineString1;
		if (!tagString.equals(FileAdapter.getLastLine(testGetLastLineString1))) {
			System.err.println(testGetLastLineString1);
			return false;
		}

		tagString = "\n";
		if (!tagString.equals(FileAdapter.getLastLine(testGetLastLineString2))) {
			System.err.println(testGetLastLineString2);
			return false;
		}

		tagString = "\n";
		if (!tagString.equals(FileAdapter.getLastLine(testGetLastLineString3))) {
			System.err.println(testGetLastLineString3);
			return false;
		}
		return true;
	}
}
