package com.quatetix.mscope.emapiclient.jpip.bin;

/**
 * A message of a JPIP response stream (ISO 15444-9, Annex A): a piece of a data-bin, or the
 * end-of-response message.
 */
public abstract class BinMessage
{
}
