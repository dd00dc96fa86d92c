/*
 * Common parent of adjustment and blend chains, carrying the id they are stored under in
 * FilterInfo.chains.
 */
package net.daum.mf.imagefilter.loader;

public abstract class BaseChain {
    public String chainId;
}
