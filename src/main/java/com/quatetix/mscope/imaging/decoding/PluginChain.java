package com.quatetix.mscope.imaging.decoding;

import actiontrigger.ElementAction;
import actiontrigger.ElementStep;
import actiontrigger.NonNullChain;

import com.quatetix.mscope.common.execution.ExecutionStep;

import java.awt.image.BufferedImage;
import java.util.LinkedList;

import org.apache.log4j.Logger;

/**
 * Ordered collection of decoding plug-ins, exposed via a single decode() interface.
 */
public final class PluginChain {

	private static final Logger logger = Logger.getLogger(PluginChain.class);

	/**
	 * An encapsulated decoding action into which the plugin
	 * instance can be introduced by the calling chain
	 *
	 * @param <T>
	 */
	static interface PluginAction<T> extends ElementAction<T, DecodingPlugin> {
	}

	/**
	 * An execution of an action for a chain to process.
	 */
	class ChainExecution<T> extends NonNullChain<Object, T, ExecutionStep<Object, T>> {
		/**
		 * Wraps the action in a single step over this chain's plugin list.
		 */
		ChainExecution(PluginAction<T> action) {
			super(new ChainStep<T>(action), null);
		}

		public T execute() {
			return process(null);
		}
	}

	/**
	 * A step in the chain, mapping decoding plugins to the 
	 * tasks they execute that contribute to the decoding
	 *
	 * @param <T>
	 */
	class ChainStep<T> extends ElementStep<T, DecodingPlugin> {
		/**
		 *
		 * @param action
		 */
		ChainStep(PluginAction<T> action) {
			// Hands over the enclosing chain's plugin list. This is why ChainStep is an inner
			// class.
			super(action, plugins);
		}
	}

	private LinkedList<DecodingPlugin> plugins = new LinkedList<DecodingPlugin>();
	/**
	 * Created when the class loads. Its constructor seeds the default decoder, so the list is
	 * never empty.
	 */
	private static final PluginChain INSTANCE = new PluginChain(); // singleton pattern: other packages can only use static methods
	
	/**
	 * Make this private to the package.
	 */
	PluginChain() {
		// Added first, so later addFirst calls push it to the end. It is tried after every
		// registered plugin.
		plugins.add(DecoderFactory.createDefault());
	}

	/**
	 * Add new plugin to the chain.
	 * 
	 * @param plugin
	 */
	static void register(DecodingPlugin plugin) {
		INSTANCE.addPlugin(plugin);
	}


	/**
	 * Add a new plugin to the chain.
	 * 
	 * @param plugin The run-time pluggable image decoder
	 */
	void addPlugin(DecodingPlugin plugin) {
	    if (logger.isDebugEnabled()) logger.debug("Adding decoder " + plugin.getDescription() + " to the plugin chain");
		plugins.addFirst(plugin); // the most recently added plugin is tried first
	}


	/**
	 * Decode an image
	 * 
	 * @param data Byte array of image data
	 * @return Result from a decoding plugin
	 */
	public static BufferedImage decode(byte[] data) {
		return INSTANCE.decodeImage(data);
	}


	/**
	 * Decode an image.
	 * 
	 * @param data Byte array of image data
	 * @return Result from a decoding plugin
	 */
	BufferedImage decodeImage(final byte[] data) {

		BufferedImage res = null;

		// Null or empty input returns null without asking any plugin.
		if (data == null || data.length == 0) {
			logger.info("Received empty input data");
		} else {
			
			res = new ChainExecution<BufferedImage>(
					new PluginAction<BufferedImage>() {
						@Override
						public BufferedImage apply(DecodingPlugin plugin) throws Exception {
							BufferedImage result = null;
							// A plugin that declines yields null here instead of an exception.
							// Exceptions from decode propagate out of apply.
							if (plugin.canDecode(data)) {
								result = plugin.decode(data);
							}
							return result;
						}

					}).execute();

		}

		// Null for null or empty input.
		return res;
	}

}
