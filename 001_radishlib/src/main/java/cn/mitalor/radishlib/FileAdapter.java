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

/****************************************************************************
 * Here it is a file IO dynamic library(jar).
 * 
 * Method Summary
 * static boolean copyFile(String srcPath, String targetPath, boolean cover) 
 * This method is to copy the source file to the target path.
 * 
 * static boolean copyFolder(String srcPath, String targetPath, boolean cover)
 * This method is to copy the source path to the target path.
 * 
 * static boolean deleteFile(String filePath)
 * This method is to delete file.
 * 
 * static boolean deleteFolder(String folderPath)
 * This method is to delete folder.
 * 
 * static boolean initFolder(String path)
 * This method is to initial folder.
 * 
 * static boolean initFile(String path)
 * This method is to initial file.
 * 
 * static boolean formatFile(String inputPath, String outputPath)
 * This method is to format text file.
 * 
 * static  Vector<String> getFileList(String path)
 * This method is retrieve the file list of folder.
 * 
 * static  Vector<String> getFileAndFolderList(String path)
 * This method is retrieve the file list and folder list of folder.
 * 
 * static  String pathCat(String parentPath, String fileName)
 * This method is to get the path string by parent path and file name. 
 * 
 * static  BufferedReader getBufferedReader(String path)
 * This method is to get bufferedReader by path.
 * 
 * static  BufferedWriter getBufferedWriter(String path)
 * This method is to get bufferedWriter by path.
 ****************************************************************************/

public class FileAdapter {
	/**
	 * Chunk size in bytes (4 KiB) that copyFile reads and writes per pass.
	 */
	private final static int DEFAULT_IO_BUFFER_LENGTH = 1024*4;
	/**
	 * formatFile formats and writes after every 32 lines read, so it never holds the whole file in
	 * memory.
	 */
	public final static int DEFAULT_BUFFER_LINE      = 32;
	public final static char    LINE_MARK        = '\n';
	public final static String  LINE_MARK_STRING = "\n";

	/**
	 * This method is to delete file.
	 * 
	 * @param filePath
	 * @return
	 */

	public static boolean deleteFile(String filePath) {
		File file = new File(filePath);
		return file.delete();
	}
	
	/**
	 * This method is to delete folder.
	 * 
	 * @param folderPath
	 * @return
	 */

	public static boolean deleteFolder(String folderPath) {
		File folder = new File(folderPath);
		// Children go first because File.delete removes only an empty directory. Only the result
		// of deleting this folder is returned.
		if (folder.isDirectory()) {
			File[] childFiles = folder.listFiles();
			for(int i = 0; i < childFiles.length; i++){
				deleteFolder(childFiles[i].getPath());
			}
		}
		return folder.delete();
	}
	
	/**
	 * This method is to delete empty folder.
	 * 
	 * @param folderPath
	 * @return
	 */

	public static boolean deleteEmptyFolder(String folderPath) {
		File folderFile = new File(folderPath);
		// A path that is not a directory counts as done. Every branch of this method returns true.
		if(!folderFile.isDirectory()){
			return true;
		}
		// getFileList collects regular files only, so a folder holding nothing but empty
		// subfolders counts as empty and is removed as a whole.
		Vector<String> childFileList = FileAdapter.getFileList(folderPath);
		if ((childFileList != null) && (childFileList.size() != 0)) {
			// Only direct children appear here as directories, because deeper levels come from
			// getFileList. Recursion reaches the deeper folders.
			childFileList = FileAdapter.getFileAndFolderList(folderPath);
			for(int i = 0; i < childFileList.size(); i++){
				if(new File(childFileList.get(i)).isDirectory()){
					FileAdapter.deleteEmptyFolder(childFileList.get(i));
				}
			}
			return true;
		}
		else{
			FileAdapter.deleteFolder(folderPath);
			return true;
		}
	}

	/**
	 * This method is to copy the source file to the target path.
	 * 
	 * @param srcPath
	 *            The source path of the file which is to be Copied.
	 * 
	 * @param targetPath
	 *            The destination path to which the source file will be
	 *            Copied.TargetPath can be a folder path or a file path.If
	 *            targetPath is a folder,the srcFile will be Copied to the
	 *            targetPath as a file named srcFile name;if it is a file,then
	 *            it will be the copied file name.
	 *            If the destination exists, whether to overwrite is specified by cover’s value. If
	 *            (true) will overwrite the old files. If (false) will not and return false.
	 * 
	 * @param cover
	 *            If destination exists,false will lead to a false return. true will
	 *            cover the dest.
	 * 
	 * @return true :If Copying is successful 
	 *         false:If Copying is fall , there will be a tips
	 *         String info in the err stream what reasons to fall
	 */

	public static boolean copyFile(String srcPath, String targetPath,
			boolean cover) {
		if (srcPath == null || targetPath == null) {
			return false;
		}
		
		FileInputStream fileReader  = null;
		FileOutputStream fileWriter = null;

		// check the src file
		File srcFile = new File(srcPath);
		if (!srcFile.exists()) {
			System.err.println("Source file is not exist:" + srcPath);
			return false;
		}
		// check the target file
		int replaceIndex = targetPath.indexOf('\\');
		while (replaceIndex >= 0) {
			StringBuffer sbDest = new StringBuffer(targetPath);
			sbDest.setCharAt(replaceIndex, '/');
			targetPath = sbDest.toString();
			replaceIndex = targetPath.indexOf('\\');
		}
		if (targetPath.charAt(targetPath.length() - 1) == '/') {
			targetPath += srcFile.getName();
		}
		File targetFile = new File(targetPath);
	    // A missing target is created empty first, which also creates its parent folders before
	    // the stream opens.
	    if(targetFile.exists() == false){
	    	if(initFile(targetPath) == false){
	    		System.err.println("Fail to create:" + targetPath);
	    		return false;
	    	}
	    }
	    else{
	    	// An existing folder receives a file with the source's name.
	    	if(targetFile.isDirectory()){
	    		targetPath = pathCat(targetPath, srcFile.getName());
	    		targetFile = new File(targetPath);
	    	}
	    	if(targetFile.isFile()){
	    		if(cover == false){
		    		System.err.println("Fail is exist:" + targetPath);
	    			return false;
	    		}
	    	}
	    	// initFile returns true for an existing file, so this only creates a file that does
	    	// not exist yet.
	    	if(initFile(targetPath) == false){
	    		System.err.println("Fail to init file:" + targetPath);
	    		return false;
	    	}
	    }
		
		// open file
		try {
			fileReader = new FileInputStream(srcFile);
		} catch (FileNotFoundException e) {
			System.err.println("Fail is open:" + srcFile.getPath());
			return false;
		}
		try {
			// FileOutputStream truncates the target, which is how cover=true overwrites.
			fileWriter = new FileOutputStream(targetFile);
		} catch (FileNotFoundException e) {
			System.err.println("Fail to open:" + targetFile.getPath());
			// Closes the already opened source before giving up.
			try {
		        fileReader.close();
	        } catch (IOException e1) {
    		}
			return false;
		}		
		byte[] readBuffer = new byte[DEFAULT_IO_BUFFER_LENGTH];
		int readCount = 0;
		boolean copied = true;
		try {
	        readCount = fileReader.read(readBuffer);
        } catch (IOException e1) {
    		System.err.println("Fail to read:" + srcFile.getPath());
    		copied = false;
        }
		// read returns -1 at end of file, which ends the loop. A failed read or write ends it too.
		while(readCount > 0){
			try {
	            fileWriter.write(readBuffer, 0, readCount);
	            readCount = fileReader.read(readBuffer);
            } catch (IOException e) {
            	System.err.println("IO error!");
            	copied = false;
            	break;
            }
		}
		try {
	        fileReader.close();
	        fileWriter.close();
        } catch (IOException e) {
        }
		return copied;
	}
	
	/**
	 * This method is to copy the source path to the target path
	 * 
	 * @param srcPath
	 *            The source path of the folder which is to be Copied.
	 * 
	 * @param targetPath
	 *            The destination path to which the source folder will be
	 *            Copied.
	 * 
	 * @param cover
	 *            If destination exists,false will lead to a false return. true will
	 *            cover the dest.
	 * 
	 * @return true :If Copying is successful 
	 *         false:If Copying is fall , there will be a tips
	 *         String info in the err stream what reasons to fall
	 */

	public static boolean copyFolder(String srcPath, String targetPath,
			boolean cover) {
		// Only files are listed, so empty source subfolders are not recreated. The copy stops at
		// the first failing file, and files already copied stay.
		Vector<String> waitToCopyFiles =
			FileAdapter.getFileList(srcPath);

		for (int i = 0; i < waitToCopyFiles.size(); i++) {
			String waitToCopyFilePath = waitToCopyFiles.get(i);
			// The relative part is what follows srcPath in each listed path, e.g. srcPath "a/src"
			// and file "a/src/x/y.txt" give "/x/y.txt", and pathCat with "b" gives "b/x/y.txt".
			int startIndex = srcPath.length();
			String targetFilePath = waitToCopyFilePath.substring(startIndex);
			targetFilePath = pathCat(targetPath, targetFilePath);
			boolean bRetVal = FileAdapter.copyFile(waitToCopyFilePath,
					targetFilePath, cover);
			if (bRetVal == false) {
				return false;
			}
		}
		return true;
	}
	
	/**
	 * This method is to init folder.
	 * 
	 * @param path
	 * @return
	 */
	public static boolean initFolder(String path){

		File file = new File(path);

		// Any existing path counts as success, even a regular file.
		if (!file.exists()) {
			return file.mkdirs();
		} else {
			return true;
		}
	}
	
	/**
	 * This method is to init file.
	 * 
	 * @param path
	 * @return
	 */
	public static boolean initFile(String path){

		File file = new File(path);

		if (!file.exists()) {
			// Parent folders are created first because createNewFile does not create them. A bare
			// file name has no parent folder to create.
			if((file.getParent() != null) && (FileAdapter.initFolder(file.getParent()) == false)){
				return false;
			}
			try {
				// createNewFile returns false if the file appeared between the check and this
				// call.
				return file.createNewFile();
			} catch (IOException e) {
				return false;
			}
		} else {
			return true;
		}
	}
	
	/**
	 * This method is to retrieve the file list of folder.
	 * 
	 * @param path
	 * @return the file path of folder.
	 */
	public static Vector<String> getFileList(String path) {

		Vector<String> fileListVector = new Vector<String>();
		File file = new File(path);

		File[] files = file.listFiles();
		// listFiles returns null for a non-directory or unreadable path, which gives an empty
		// list.
		if (files == null) {
			return fileListVector;
		}
		for (int i = 0; i < files.length; i++) {
			// Subfolders contribute their files depth first. Folders themselves are never added.
			if (files[i].isDirectory()) {
				Vector<String> childFolderFileVector = getFileList(files[i]
						.getPath());
				for (int j = 0; j < childFolderFileVector.size(); j++) {
					fileListVector.add(childFolderFileVector.get(j));
				}
			}
			if (files[i].isFile()) {
				fileListVector.add(files[i].getPath());
			}
		}
		return fileListVector;
	}

	/**
	 * Lists direct children, both files and folders, plus every file below them. Folders deeper
	 * than the first level are not listed.
	 */
	public static Vector<String> getFileAndFolderList(String path) {
		Vector<String> fileListVector = new Vector<String>();
		File file = new File(path);

		File[] files = file.listFiles();
		if (files == null) {
			return fileListVector;
		}
		for (int i = 0; i < files.length; i++) {
			fileListVector.add(files[i].getPath());
			if (files[i].isDirectory()) {
				Vector<String> childFolderFileVector = getFileList(files[i]
						.getPath());
				for (int j = 0; j < childFolderFileVector.size(); j++) {
					fileListVector.add(childFolderFileVector.get(j));
				}
			}
		}
		return fileListVector;
	}

	/**
	 * Format text file,the action is as follows: 1.replace "\r" by "\n" 2.if
	 * exist "\r\n" then delete "\r" 3.if exist more than one "\n" then delete
	 * them.
	 * 
	 * @param inputPath
	 *            the input file path
	 * @param outputPath
	 *            the output file path
	 */

	public static boolean formatFile(String inputPath, String outputPath){

		/* read file */
		int lineCount = 0;
		StringBuffer formatBuffer = new StringBuffer();
		
		BufferedReader reader = getBufferedReader(inputPath);
		if(reader == null){
			System.out.println("Open:"+inputPath+"fail");
			return false;
		}
		
		BufferedWriter writer = getBufferedWriter(outputPath);
		if(writer == null){
			System.out.println("Open:"+outputPath+"fail");
			try {
				reader.close();
			} catch (IOException e) {}
			return false;
		}
		
		String lineString = null;
		try {
			lineString = reader.readLine();
		} catch (IOException e1) {
			try {reader.close(); writer.close();} catch (IOException e2) {}
			return false;
		}
		// Each line gets '\n' again, so the output ends with a single '\n'. Empty input writes
		// nothing.
		while(lineString != null){
			lineCount++;
			formatBuffer.append(lineString+LINE_MARK);
			// Everything before the last '\n' is written, and that final "\n" is carried into the
			// next chunk. This lets a run of blank lines that spans two chunks still collapse to
			// one.
			if(lineCount >= DEFAULT_BUFFER_LINE){
				String formatedString = formatString(formatBuffer.toString());
				String lastLineString = getLastLine(formatedString);
				String writeString = deleteLastLine(formatedString);
				try {
					writer.write(writeString);
				} catch (IOException e) {
					try {reader.close(); writer.close();} catch (IOException e2) {}
					return false;
				}
				formatBuffer.delete(0, formatBuffer.length());
				formatBuffer.append(lastLineString);
				lineCount = 0;
			}
			try {
				lineString = reader.readLine();
			} catch (IOException e) {
				try {reader.close(); writer.close();} catch (IOException e2) {}
				return false;
			}
		}
		String formatedString = formatString(formatBuffer.toString());
		try {
			writer.write(formatedString);
		} catch (IOException e) {
			try {reader.close(); writer.close();} catch (IOException e2) {}
			return false;
		}
		try {
			reader.close();
		} catch (IOException e) {}
		// Closing flushes the writer, so a failed close means the output is incomplete.
		try {
			writer.close();
		} catch (IOException e) {
			return false;
		}
		return true;
	}
	
	/**
	 * Line terminators are replaced by '\n'. An open or read failure returns "", the same as an
	 * empty file.
	 */
	public static String getFileString(String path){
		BufferedReader reader = getBufferedReader(path);
		if(reader == null){
			System.err.println("path:"+path+" open fail");
			return "";
		}
		StringBuffer fileBuffer = new StringBuffer();
		String lineString = null;
		try {
			lineString = reader.readLine();
		} catch (IOException e1) {}
		while(lineString != null){
			fileBuffer.append(lineString+LINE_MARK);
			try {
				lineString = reader.readLine();
			} catch (IOException e) {
				fileBuffer.delete(0, fileBuffer.length());
				break;
			}
		}
		try {
			reader.close();
		} catch (IOException e) {}
		return fileBuffer.toString();
	}

	/**
	 * This method is to get the path string by parent path and file name.
	 * 
	 * @param parentPath
	 *            The parent path of the path.
	 * @param fileName
	 *            The file name of the path.
	 * @return the catation result.
	 */

	public static String pathCat(String parentPath, String fileName){

		if ((parentPath == null) || (fileName == null)) {
			return null;
		}
		String parentPathBuffer = parentPath;
		String fileNameBuffer = fileName;
		int replaceIndex = parentPathBuffer.indexOf('\\');
		while (replaceIndex >= 0) {
			StringBuffer sbParentPath = new StringBuffer(parentPathBuffer);
			sbParentPath.setCharAt(replaceIndex, '/');
			parentPathBuffer = sbParentPath.toString();
			replaceIndex = parentPathBuffer.indexOf('\\');
		}
		replaceIndex = fileNameBuffer.indexOf('\\');
		while (replaceIndex >= 0) {
			StringBuffer sbFileName = new StringBuffer(fileNameBuffer);
			sbFileName.setCharAt(replaceIndex, '/');
			fileNameBuffer = sbFileName.toString();
			replaceIndex = fileNameBuffer.indexOf('\\');
		}
		// Ensures exactly one '/' between the parts, e.g. ("a\b", "\c.txt") gives "a/b/c.txt".
		// Only one leading '/' of fileName is dropped.
		if (parentPathBuffer.charAt(parentPathBuffer.length() - 1) != '/') {
			parentPathBuffer += '/';
		}
		if (fileNameBuffer.charAt(0) == '/') {
			fileNameBuffer = fileNameBuffer.substring(1);
		}

		return parentPathBuffer + fileNameBuffer;
	}

	
	/* delete last line of string */
	public static String deleteLastLine(String srcString){
		// Returns everything before the last '\n', e.g. "a\nb\n" gives "a\nb". A string without
		// '\n' gives "".
		int lastIndex = 0;
		int startIndex = srcString.indexOf(LINE_MARK);
		
		while(startIndex >= 0){
			lastIndex = startIndex;
			startIndex = srcString.indexOf(LINE_MARK, startIndex+1);
		}
		return srcString.substring(0, lastIndex);
	}

	
	/* get last line of string */
	public static String getLastLine(String srcString){
		// Returns the text from the last '\n' on, including it, e.g. "a\nb\n" gives "\n". A string
		// without '\n' is returned whole.
		int lastIndex = 0;
		int startIndex = srcString.indexOf(LINE_MARK);
		
		while(startIndex >= 0){
			lastIndex = startIndex;
			startIndex = srcString.indexOf(LINE_MARK, startIndex+1);
		}
		return srcString.substring(lastIndex, srcString.length());
	}
	
	public static void toBinary(String srcString){
		for(int i = 0; i < srcString.length(); i++){
			System.out.print(Integer.toHexString(srcString.charAt(i)));
			// Breaks after indexes 8, 16 and so on, so the first row holds nine values and later
			// rows eight.
			if(((i%8) == 0) && (i != 0)){
				System.out.print("\n");
			}
			else{
				System.out.print(" ");
			}
		}
		System.out.print("\n");
	}
	
	/* format the string:delete multiple "\n" */
	public static String formatString(String srcString){
		// '\r' is turned into '\n' first, so "\r\n" becomes "\n\n" and then collapses to one '\n'.
		srcString = srcString.replace('\r', LINE_MARK);
		StringBuffer srcStringBuffer = new StringBuffer(srcString);
		int startIndex = srcStringBuffer.indexOf(LINE_MARK_STRING);
		
		while(startIndex >= 0){
			// A '\n' in the last position has no follower to compare with.
			if(startIndex >= srcStringBuffer.length()-1){
				break;
			}
			// The index does not advance after a delete, so a run of any length shrinks to one
			// '\n'.
			if(srcStringBuffer.charAt(startIndex+1) == LINE_MARK){
				srcStringBuffer.deleteCharAt(startIndex+1);
			}
			else{
				startIndex = srcStringBuffer.indexOf(LINE_MARK_STRING, startIndex+1);
			}
		}
		
		return srcStringBuffer.toString();
	}
	
	public static BufferedReader getBufferedReader(String path){
		
		File file = new File(path);
		FileInputStream fileInputStream = null;
		try {
			// A missing or unreadable file gives null instead of an exception.
			fileInputStream = new FileInputStream(file);
		} catch (FileNotFoundException e) {
			return null;
		}
		// Decodes with the platform default charset.
		InputStreamReader inputStreamReader = new InputStreamReader(fileInputStream); 
		BufferedReader bufferedReader = new BufferedReader(inputStreamReader); 
		
		return bufferedReader;
	}
	
	public static BufferedWriter getBufferedWriter(String path){
		File file = new File(path); 
		FileOutputStream fileOutputStream = null; 
		
		try {
			// Creates or truncates the file. A missing parent folder gives null.
			fileOutputStream = new FileOutputStream(file);   
		} catch (FileNotFoundException e) {
			return null;
		} 
		// Encodes with the platform default charset.
		OutputStreamWriter outputStreamWriter = new OutputStreamWriter(fileOutputStream);   
		BufferedWriter bufferedWriter = new BufferedWriter(outputStreamWriter);      
		return bufferedWriter;
	}
}
