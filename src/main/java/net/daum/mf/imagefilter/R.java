package net.daum.mf.imagefilter;

public final class R {
}
