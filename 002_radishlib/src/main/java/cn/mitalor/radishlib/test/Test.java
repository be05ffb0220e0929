/*
 * Runs self-checks of FileAdapter's string and file routines from main, printing "Test OK" or
 * "Test FAIL" for each. Five checks return a boolean and stop at their first mismatching case,
 * printing that case's input to stderr. The file checks read fixtures under ./testFiles, resolved
 * against the working directory, and rewrite one shared output file. testGetFileList runs last and
 * only prints what it finds, leaving the check to the reader. A failing check does not stop the
 * later ones.
 */
package cn.mitalor.radishlib.test;

import cn.mitalor.radishlib.FileAdapter;

import java.io.File;
import java.io.IOException;
import java.util.Vector;

public class Test {

	/**
	 * The order is fixed: string helpers first, then getFileString, which testFormatFile relies on
	 * to read its output back.
	 */
	public static void main(String[] args) {
		boolean bRet = Test.testGetLastLine();
		if(bRet){
			System.out.println("Test OK\n");
		}
		else{
			System.out.println("Test FAIL\n");
		}
		
		bRet = Test.testFormatString();
		if(bRet){
			System.out.println("Test OK\n");
		}
		else{
			System.out.println("Test FAIL\n");
		}
		
		bRet = Test.testDeleteLastLine();
		if(bRet){
			System.out.println("Test OK\n");
		}
		else{
			System.out.println("Test FAIL\n");
		}
		
		bRet = Test.testGetFileString();
		if(bRet){
			System.out.println("Test OK\n");
		}
		else{
			System.out.println("Test FAIL\n");
		}
		
		bRet = Test.testFormatFile();
		if(bRet){
			System.out.println("Test OK\n");
		}
		else{
			System.out.println("Test FAIL\n");
		}
		
		//这个测试没有通用性，因为要根据文件目录Path手动检查
		Test.testGetFileList();
	}
	
	private static void testGetFileList(){
		String pathString = "";
		Vector<String> fileListVector;
		
		pathString = "E:/android workspace/RadishLib/testFiles";//一定要保证此目录下文件存在，否则返回空
		System.out.println("Test:" + pathString);
		// getFileList returns an empty vector when the folder is missing, so these loops then
		// print only the header lines.
		fileListVector = FileAdapter.getFileList(pathString);
		for(int nIndex=0; nIndex<fileListVector.size(); nIndex++){
			System.out.println(fileListVector.get(nIndex));
		}
		
		pathString = "E:/android workspace/RadishLib/";//一定要保证此目录下文件存在，否则返回空
		System.out.println("Test:" + pathString);
		fileListVector = FileAdapter.getFileList(pathString);
		for(int nIndex=0; nIndex<fileListVector.size(); nIndex++){
			System.out.println(fileListVector.get(nIndex));
		}
	}
	
	private static boolean testFormatFile(){
		String inputPathString;
		String tagString = "";
		// Every case overwrites this one file, since getBufferedWriter truncates it.
		String outputFilePath = "./testFiles/outputTestFile.txt";
		
		tagString = "\nTest get file string\n";
		inputPathString = "./testFiles/formatFile1.txt";
		File outputFile = new File(outputFilePath);
		// An existing output file is kept here and truncated later by formatFile.
		try {
			outputFile.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}
		System.out.println("Test:" + inputPathString);
		// formatFile's result is ignored, so a failed run only shows as output that differs from
		// tagString.
		FileAdapter.formatFile(inputPathString, outputFilePath);
		// The output is read back through getFileString, which ends each line with '\n', so
		// tagString must do the same.
		String fileString = FileAdapter.getFileString(outputFilePath);
		// equals compares exactly, so one extra or missing '\n' fails the case.
		if(!tagString.equals(fileString)){
			System.err.println(inputPathString);
			return false;
		}
		
		// formatFile2 must give the same output as formatFile1.
		tagString = "\nTest get file string\n";
		inputPathString = "./testFiles/formatFile2.txt";
		FileAdapter.formatFile(inputPathString, outputFilePath);
		fileString = FileAdapter.getFileString(outputFilePath);
		System.out.println("Test:" + inputPathString);
		if(!tagString.equals(fileString)){
			System.err.println(inputPathString);
			return false;
		}
		
		// The expected text also comes through getFileString, so both sides share its line-ending
		// rules; if that file cannot be opened, it reads as "".
		tagString = FileAdapter.getFileString("./testFiles/formatFile3_result.txt");
		inputPathString = "./testFiles/formatFile3.txt";
		FileAdapter.formatFile(inputPathString, outputFilePath);
		fileString = FileAdapter.getFileString(outputFilePath);
		System.out.println("Test:" + inputPathString);
		if(!tagString.equals(fileString)){
			System.err.println(inputPathString);
			return false;
		}
		
		// Cases 3 to 5 share one expected file, so inputs 3, 4 and 5 must all format to the same
		// text.
		tagString = FileAdapter.getFileString("./testFiles/formatFile3_result.txt");
		inputPathString = "./testFiles/formatFile4.txt";
		FileAdapter.formatFile(inputPathString, outputFilePath);
		fileString = FileAdapter.getFileString(outputFilePath);
		System.out.println("Test:" + inputPathString);
		if(!tagString.equals(fileString)){
			System.err.println(inputPathString);
			return false;
		}
		
		tagString = FileAdapter.getFileString("./testFiles/formatFile3_result.txt");
		inputPathString = "./testFiles/formatFile5.txt";
		FileAdapter.formatFile(inputPathString, outputFilePath);
		fileString = FileAdapter.getFileString(outputFilePath);
		System.out.println("Test:" + inputPathString);
		if(!tagString.equals(fileString)){
			System.err.println(inputPathString);
			return false;
		}
		
		// Cases 6 and 7 each have their own expected file.
		tagString = FileAdapter.getFileString("./testFiles/formatFile6_result.txt");
		inputPathString = "./testFiles/formatFile6.txt";
		FileAdapter.formatFile(inputPathString, outputFilePath);
		fileString = FileAdapter.getFileString(outputFilePath);
		System.out.println("Test:" + inputPathString);
		if(!tagString.equals(fileString)){
			System.err.println(inputPathString);
			return false;
		}
		
		tagString = FileAdapter.getFileString("./testFiles/formatFile7_result.txt");
		inputPathString = "./testFiles/formatFile7.txt";
		FileAdapter.formatFile(inputPathString, outputFilePath);
		fileString = FileAdapter.getFileString(outputFilePath);
		System.out.println("Test:" + inputPathString);
		if(!tagString.equals(fileString)){
			System.err.println(inputPathString);
			return false;
		}
		
		return true;
	}
	
	private static boolean testGetFileString(){
		String tagString = "";
		String pathString = "";
		
		// The expected "\n" matches only a file holding a single empty line; an empty file would
		// read as "".
		tagString = "\n";
		pathString = "./testFiles/getFileString1.txt";
		if(!tagString.equals(FileAdapter.getFileString(pathString))){
			System.err.println(pathString);
			return false;
		}
		
		// Files 2 and 3 must both read back as a blank line followed by one text line.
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
	
	private static boolean testDeleteLastLine(){
		String testDeleteLastLineString1 = "Delete Test last line1";
		String testDeleteLastLineString2 = "Test last line2\n";
		String testDeleteLastLineString3 = "Test last line3\n\n";
		String testDeleteLastLineString4 = "Test last line\nTest delete last line4";
		String testDeleteLastLineString5 = "Test last line\n\nTest delete last line4";
		String tagString = "";
		
		// deleteLastLine cuts at the last '\n'; with none, as here, the result is empty.
		tagString = "";
		if(!tagString.equals(FileAdapter.deleteLastLine(testDeleteLastLineString1))){
			System.err.println(testDeleteLastLineString1);
			return false;
		}
		
		// The trailing '\n' is the last one, so only it is removed.
		tagString = "Test last line2";
		if(!tagString.equals(FileAdapter.deleteLastLine(testDeleteLastLineString2))){
			System.err.println(testDeleteLastLineString2);
			return false;
		}
		
		// Only the final '\n' of "\n\n" goes, leaving one.
		tagString = "Test last line3\n";
		if(!tagString.equals(FileAdapter.deleteLastLine(testDeleteLastLineString3))){
			System.err.println(testDeleteLastLineString3);
			return false;
		}
		
		// The text after the only '\n' is dropped along with it.
		tagString = "Test last line";
		if(!tagString.equals(FileAdapter.deleteLastLine(testDeleteLastLineString4))){
			System.err.println(testDeleteLastLineString4);
			return false;
		}
		
		// The last '\n' is the second of the pair, so the first stays.
		tagString = "Test last line\n";
		if(!tagString.equals(FileAdapter.deleteLastLine(testDeleteLastLineString5))){
			System.err.println(testDeleteLastLineString5);
			return false;
		}
		
		return true;
	}
	
	private static boolean testFormatString(){
		String testFormatStringInput1 = "Test format string1";
		String testFormatStringInput2 = "Test format string2\n";
		String testFormatStringInput3 = "Test format string3\n\n";
		String testFormatStringInput4 = "\nTest format string4\n";
		String testFormatStringInput5 = "\n\nTest format string5\n\n";
		String testFormatStringInput6 = "\n\n\nTest format string6";
		
		String testFormatStringInput7 = "Test format string\nTest format string7";
		String testFormatStringInput8 = "Test format string\n\nTest format string8";
		String testFormatStringInput9 = "Test format string\n\n\nTest format string9";
		String tagString = "";
		
		// Inputs without a repeated '\n' (1, 2, 4 and 7) must come back unchanged.
		tagString = testFormatStringInput1;
		if(!tagString.equals(FileAdapter.formatString(testFormatStringInput1))){
			System.err.println(testFormatStringInput1);
			return false;
		}
		
		tagString = testFormatStringInput2;
		if(!tagString.equals(FileAdapter.formatString(testFormatStringInput2))){
			System.err.println(testFormatStringInput2);
			return false;
		}
		
		// A trailing run collapses to one '\n'.
		tagString = "Test format string3\n";
		if(!tagString.equals(FileAdapter.formatString(testFormatStringInput3))){
			System.err.println(testFormatStringInput3);
			return false;
		}
		
		tagString = testFormatStringInput4;
		if(!tagString.equals(FileAdapter.formatString(testFormatStringInput4))){
			System.err.println(testFormatStringInput4);
			return false;
		}
		
		// Runs at both ends collapse, each to one '\n'.
		tagString = "\nTest format string5\n";
		if(!tagString.equals(FileAdapter.formatString(testFormatStringInput5))){
			System.err.println(testFormatStringInput5);
			return false;
		}
		
		// Three leading breaks become one, not zero.
		tagString = "\nTest format string6";
		if(!tagString.equals(FileAdapter.formatString(testFormatStringInput6))){
			System.err.println(testFormatStringInput6);
			return false;
		}
		
		tagString = testFormatStringInput7;
		if(!tagString.equals(FileAdapter.formatString(testFormatStringInput7))){
			System.err.println(testFormatStringInput7);
			return false;
		}
		
		// Interior runs of two or three breaks both leave one.
		tagString = "Test format string\nTest format string8";
		if(!tagString.equals(FileAdapter.formatString(testFormatStringInput8))){
			System.err.println(testFormatStringInput8);
			return false;
		}
		
		tagString = "Test format string\nTest format string9";
		if(!tagString.equals(FileAdapter.formatString(testFormatStringInput9))){
			System.err.println(testFormatStringInput9);
			return false;
		}
		
		return true;
	}
	
	private static boolean testGetLastLine(){
		String testGetLastLineString1 = "Test last line";
		String testGetLastLineString2 = "Test last line\n";
		String testGetLastLineString3 = "Test last line\n\n";
		String tagString = "";
		
		// With no '\n', the whole string is the last line.
		tagString = testGetLastLineString1;
		if(!tagString.equals(FileAdapter.getLastLine(testGetLastLineString1))){
			System.err.println(testGetLastLineString1);
			return false;
		}
		
		// The returned line starts at the last '\n', so a trailing break gives "\n"; formatFile
		// relies on this to carry one '\n' between batches.
		tagString = "\n";
		if(!tagString.equals(FileAdapter.getLastLine(testGetLastLineString2))){
			System.err.println(testGetLastLineString2);
			return false;
		}
		
		// Of "\n\n", only the final '\n' is returned.
		tagString = "\n";
		if(!tagString.equals(FileAdapter.getLastLine(testGetLastLineString3))){
			System.err.println(testGetLastLineString3);
			return false;
		}
		
		return true;
	}

}
