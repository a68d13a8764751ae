package com.teltavo.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.log4j.Logger;

public final class LogUtils {
	private static final Logger LOG = Logger.getLogger(LogUtils.class);
	
	private LogUtils(){}
	
	/**
	 * Logs the differences between the two Collections using the specified log message.
	 * @param logMsg This needs a %s for side (i.e., two) and a %s for the object that is an element of one of the Collections but not the other.
	 * <br> For example, if this logMsg is <code>%s: Asset %s</code> then log messages such as "LEFT: Asset KFRE" "RIGHT: Asset SFRE" will appear in the log.
	 * @param c1 the left collection
	 * @param c2 the right collection
	 */
	public static void logDifferences(final String logMsg, final Collection<?> c1, final Collection<?> c2){
		// List copies are used because removeAll drops every occurrence that equals an element of
		// the other collection.
		final List<Object> onlyInLeft = new ArrayList<Object>();
		for (Object s : c1){
			onlyInLeft.add(s);
		}
		final List<Object> onlyInRight = new ArrayList<Object>();
		for (Object s : c2){
			onlyInRight.add(s);
		}
		// Each copy is filtered against the other original collection, so these two lines can run
		// in either order. For example, left [A, B] and right [B, C] log LEFT A and RIGHT C.
		onlyInLeft.removeAll(c2);
		onlyInRight.removeAll(c1);
						
		for (Object s : onlyInLeft){
			// The message is formatted even when debug logging is off.
			String msg = String.format(logMsg, "LEFT", s);
			LOG.debug(msg);
		}
		
		for (Object s : onlyInRight){
			String msg = String.format(logMsg, "RIGHT", s);
			LOG.debug(msg);
		}
	}
}
