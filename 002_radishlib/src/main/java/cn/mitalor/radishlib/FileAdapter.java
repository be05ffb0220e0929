/*
 * Normalizes text by collapsing runs of line breaks into one, alongside small file helpers for
 * listing, creating, reading and opening files. formatFile drives the main path: lines from
 * getBufferedReader get '\n' back, are formatted in batches by formatString and go out through
 * getBufferedWriter, with getLastLine and deleteLastLine carrying each batch's final '\n' into the
 * next. All methods are static and share only constants.
 */
package cn.mitalor.radishlib;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.Vector;

public class FileAdapter {
	/**
	 * The batch size only sets how often output is written; the carried '\n' makes the result the
	 * same for any size.
	 */
	public static final int DEFAULT_BUFFER_LINE = 32;//最多32行缓存一次
	/**
	 * Every line read gets this mark back, and formatString turns each '\r' into it.
	 */
	public static final char LINE_MARK = '\n';//format内部使用
	public static final String LINE_MARK_STRING = "\n";
	//整理文件，去除多余的连续空行
	public static boolean formatFile(String FromPathString, String ToPathString){
		int nBufferLines = 0;//当前行数
		String readLineString;//输入流
		StringBuffer formatBuffer = new StringBuffer();
		
		BufferedReader reader = getBufferedReader(FromPathString);
		if(reader == null){
			System.out.println("Open:" + FromPathString + "fail");
			return false;
		}
		
		// The reader opens first, so a missing source returns before the target is truncated.
		BufferedWriter writer = getBufferedWriter(ToPathString);
		if(writer == null){
			System.out.println("Open:" + ToPathString + "fail");
			try {
				reader.close();
			} catch (IOException e) {
				;
			}
			return false;
		}
		
		readLineString = null;
		// Any failed read or write closes both files and returns false.
		try {
			readLineString = reader.readLine();
		} catch (IOException e1) {
			try {reader.close(); writer.close();} catch (IOException e2) {;}
			return false;
		}
		while(readLineString != null){
			nBufferLines++;
			formatBuffer.append(readLineString + LINE_MARK);
			
			//缓存行数到达后将格式化了的内容输入流
			if(nBufferLines >= DEFAULT_BUFFER_LINE){
				String FormatedString = formatString(formatBuffer.toString());
				// After formatting, the batch ends in exactly one '\n'. That '\n' is held back so
				// blank lines opening the next batch merge with it: "abc\n" writes "abc", then
				// "\n" plus lines "" and "def" gives "\n\ndef\n", which formats to "\ndef\n".
				String lastLineString = getLastLine(FormatedString);
				String write = deleteLastLine(FormatedString);//去掉最后一行，正常情况下只输入完整的行
				try {
					writer.write(write);
				} catch (IOException e) {
					try {reader.close(); writer.close();} catch (IOException e2) {;}
					return false;
				}
				
				formatBuffer.delete(0, formatBuffer.length());
				formatBuffer.append(lastLineString);
				nBufferLines = 0;
			}
			
			try {
				readLineString = reader.readLine();
			} catch (IOException e) {
				try {reader.close(); writer.close();} catch (IOException e2) {;}
				return false;
			}
		}
		
		//输入剩下的部分
		String FormatedString = formatString(formatBuffer.toString());
		// The last remainder is written with its '\n'; an empty source writes nothing.
		try {
			writer.write(FormatedString);
		} catch (IOException e) {
			try {reader.close(); writer.close();} catch (IOException e2) {;}
			return false;
		}
		
		// Closing the BufferedWriter flushes it, so a failed close means output was lost.
		try {
			reader.close();
		} catch (IOException e) {
			;
		}
		try {
			writer.close();
		} catch (IOException e) {
			return false;
		}
		
		return true;
	}
	
	//获取目录下所有文件的路径，不包括空目录
	public static Vector<String> getFileList(String folderPathString){
		Vector<String> fileListVector = new Vector<String>();
				
		File file=new File(folderPathString);
		// listFiles gives null for a path that is not a readable directory, so the result is then
		// empty. Order follows listFiles, unsorted, and a subfolder's files are placed where that
		// folder appears.
		File[] files = file.listFiles();
		if(files != null){
			for(int nIndex=0; nIndex < files.length; nIndex++){
				if(files[nIndex].isDirectory()){//如果发现是文件夹那么继续获取此文件夹下文件
					Vector<String> childFolderFileVector = getFileList(files[nIndex].getPath());
					for(int nIndexFile=0; nIndexFile<childFolderFileVector.size(); nIndexFile++){
						fileListVector.add(childFolderFileVector.get(nIndexFile));
					}
				}
				
				if(files[nIndex].isFile()){//如果发现是文件
					fileListVector.add(files[nIndex].getPath());
				}
			}
		}

		return fileListVector;
	}
	
	/**
	 * Returns false also when the folder already exists.
	 */
	public static boolean initFolder(String filePath) {
		    File file=new File(filePath);
		    
		    if(file.mkdirs()){
		    	return true;
		    }
		    else{
		    	return false;
		    }
	}
	
	/**
	 * Returns false when the file already exists or cannot be created, for example under a missing
	 * folder.
	 */
	public static boolean initFile(String filePath) {
	    File file=new File(filePath);
	    try {
			if(file.createNewFile()){
				return true;
			}
			else{
				return false;
			}
		} catch (IOException e) {
			return false;
		}
}
	
	//将文件内容整个作为一个String返回，单纯的文件读取
	public static String getFileString(String pathString){
		// An open or read failure returns "", the same as an empty file. readLine ends lines at \n,
		// \r or \r\n, and each line gets '\n', so "ab" with no terminator reads back as "ab\n".
		String readLineString;//输入流
		StringBuffer fileStringBuffer = new StringBuffer();
		
		BufferedReader reader = getBufferedReader(pathString);
		if(reader == null){
			System.err.println("path:" + pathString + " open fail");
			return "";
		}
		
		//读取字符串
		readLineString = null;
		try {
			readLineString = reader.readLine();
		} catch (IOException e1) {
			;
		}
		while(readLineString != null){
			fileStringBuffer.append(readLineString + LINE_MARK);
			
			try {
				readLineString = reader.readLine();
			} catch (IOException e) {
				fileStringBuffer.delete(0, fileStringBuffer.length());
				break;
			}
		}
		
		try {
			reader.close();
		} catch (IOException e) {
			;
		}
		return fileStringBuffer.toString();
	}
	
	//文件处理，以字符串的形式处理可以方便对比内容
	//去掉字符串结尾最后一行
	public static String deleteLastLine(String srcString){
		int lastEnter = 0;//换行符最后一次出现位置
		
		// Keeps the text before the last '\n': "a\nb\nc" gives "a\nb". With no '\n', lastEnter
		// stays 0 and the result is empty.
		int curEnter = srcString.indexOf('\n');
		while(curEnter >= 0){
			lastEnter = curEnter;
			curEnter = srcString.indexOf('\n', curEnter + 1);
		}
		
		return srcString.substring(0, lastEnter);
	}
	
	//获取字符串结尾最后一行
	public static String getLastLine(String srcString){
		int lastEnter = 0;//换行符最后一次出现位置
		
		// Returns from the last '\n' on, that '\n' included: "x\n" gives "\n". With no '\n' it
		// returns the whole string, so this plus deleteLastLine always rebuilds the input.
		int curEnter = srcString.indexOf('\n');
		while(curEnter >= 0){
			lastEnter = curEnter;
			curEnter = srcString.indexOf('\n', curEnter + 1);
		}
		
		return srcString.substring(lastEnter, srcString.length());
	}
	
	//测试用查看内容，中文会显示乱码，但在本应用中不影响查看各终端符如'\n' '\r'
	public static void toBinary(String srcString){
		for(int nIndex=0; nIndex<srcString.length(); nIndex++){
			System.out.print(Integer.toHexString(srcString.charAt(nIndex)));
			// Breaks after indices 8, 16 and so on, so the first row has nine values.
			if((nIndex % 8 == 0) && (nIndex != 0)){
				System.out.print("\n");
			}
			else{
				System.out.print(" ");
			}
			
		}
		System.out.print("\n");
	}
	
	//整理一个string，去除连续的换行符，只保留一个
	public static String formatString(String srcString){
		// A "\r\n" pair thus becomes "\n\n", which the loop merges.
		srcString = srcString.replace('\r', LINE_MARK);//将单独使用的\r替换为\n 为了格式化自如
		
		StringBuffer srcStringBuffer = new StringBuffer(srcString);//方便处理字符串
		
		int lineCur = srcStringBuffer.indexOf(LINE_MARK_STRING);//没找到返回-1
		// When a '\n' is followed by another, that next one is deleted while lineCur stays put, so
		// any run shrinks to one: "\n\n\nx" becomes "\nx".
		while(lineCur >= 0 && lineCur < (srcStringBuffer.length() - 1)){//charAt可以方便处理范围
			
			//如果有连续两个换行符则删除后一个
			if(srcStringBuffer.charAt(lineCur + 1) == LINE_MARK){
				srcStringBuffer.deleteCharAt(lineCur + 1);
			}
			else{//跳过这串结束的换行符，继续检查
				lineCur = srcStringBuffer.indexOf(LINE_MARK_STRING, lineCur + 1);
			}
		}
		
		return srcStringBuffer.toString();
	}
	
	/**
	 * Uses the platform default charset; returns null when the file is missing, is a directory or
	 * cannot be opened.
	 */
	public static BufferedReader getBufferedReader(String Path){
		File file = new File(Path);
		FileInputStream fstreamRead;
		try {
			fstreamRead = new FileInputStream(file);
		} catch (FileNotFoundException e1) {
			return null;
		}
		
		InputStreamReader reader = new InputStreamReader(fstreamRead);
		BufferedReader bufferReader = new BufferedReader(reader);
		
		return bufferReader;
	}
	
	/**
	 * Creates or truncates the file; returns null when it cannot be opened.
	 */
	public static BufferedWriter getBufferedWriter(String Path){
		File file = new File(Path);
		FileOutputStream fstreamWrite;
		try {
			fstreamWrite = new FileOutputStream(file);
		} catch (FileNotFoundException e1) {
			return null;
		}
		
		OutputStreamWriter writer = new OutputStreamWriter(fstreamWrite);
		BufferedWriter bufferWriter = new BufferedWriter(writer);
		
		return bufferWriter;
	}
}
