/*
 * Launches the standalone viewer from the command line and makes closing its window end the
 * process.
 */
package com.quatetix.mscope.viewer;

import javax.swing.WindowConstants;

import com.quatetix.mscope.common.standalone.StandaloneWindowListener;

public class AppletViewerToApplication {
	public static void main(String[] args) {
		validateArgs(args);

		StandaloneViewer frame = new ViewerFactory().createViewer(args);

		frame.addWindowListener(new StandaloneWindowListener());
		frame.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
	}
	public static void validateArgs(String[] args) {
		// Zero or one argument passes; a null array or two or more arguments throw before any
		// window is built.
		if (args == null || args.length > 1) {
            throw new IllegalArgumentException("Too many arguments");
        }
	}
}
