// Stand-in for Firebase Sessions' EventGDTLogger under its renamed name: its transformer turns a
// session event into the bytes that are logged; no transport is reached from this stand-in.
package oa;

public final class k_2 {
}
