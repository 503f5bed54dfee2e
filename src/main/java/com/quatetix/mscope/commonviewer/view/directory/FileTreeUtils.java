package com.quatetix.mscope.commonviewer.view.directory;

import actiontrigger.FileTreeNode;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class FileTreeUtils {

	/** Filesystem roots, which are shown even when marked hidden */
	private static Set<File> roots = new HashSet<File>(Arrays.asList(File.listRoots()));

	/**
	 *  Build list of path nodes. Build a list of nodes for a tree from the node leaf specified
     * @param leaf the leaf to begin ascending at
	 * @return the List of FileTreeNodes for this leaf, from the root down to the leaf
	 */
	public static List<FileTreeNode> buildPathNodes(File leaf) {
		// The leaf goes in first, then each parent. The list is reversed below, so /a/b gives
		// root, a, b.
		List<FileTreeNode> nodes = new LinkedList<FileTreeNode>();
		nodes.add(new FileTreeNode(leaf.getName(), leaf));
		// A relative path such as "x" has no parent, so the list then holds only the leaf.
		for (File current = leaf.getParentFile(); current != null; current = current.getParentFile()) {
			nodes.add(new FileTreeNode(current.getName(), current));
		}
		Collections.reverse(nodes);
		return nodes;
	}

	/**
	 * Returns whether the file exists, is readable and is shown.
	 */
	public static boolean isBrowsable(File f) {
		return f.exists() && f.canRead() && isShownFile(f);
	}
	
	/**
	 * Finds an ancestor (or startFile itself) that is known to exist and is considered browsable.
	 * After ascending to filesystem roots, returns the User's Home Directory. 
	 */
	public static File findReadableAncestor(File startFile) {
		if (isBrowsable(startFile)) {
			return startFile;
		}
		// Ascends one level per call; a relative name without a parent ends at the home directory.
		File parent = startFile.getParentFile();
		if (parent != null) {
			return findReadableAncestor(parent);
		}
		// Returned without checking that it is browsable.
		return new File(System.getProperty("user.home")); 
	}

	/** returns whether the given file is to be shown to the application user (eg not hidden) */
	private static boolean isShownFile(File f) {
		return roots.contains(f) || !f.isHidden();
	}

}
