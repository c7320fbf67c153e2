/*
 * Holds one 8192-byte chunk of a buffer whose readable bytes run from pos up to limit, linked to
 * other segments in a circular doubly linked list through next and prev. Segments can point at the
 * same array. share marks both sides shared and gives the copy no write rights, while unshare
 * clones the array into a new owner. split, compact and writeTo move bytes between neighbouring
 * segments, taking segments from SegmentPool and handing them back to it.
 */
package unnamed;

import javax.annotation.Nullable;

public final class ByteSegment {

  public final byte[] data;

  public int pos;

  public int limit;

  /**
   * True when this segment may append past limit in data; a segment made by share is never owner,
   * so writeTo and compact refuse it as a target.
   */
  public boolean owner;

  /**
   * True when another segment reads the same array, which stops writeTo from sliding its bytes to
   * the front.
   */
  public boolean shared;

  public ByteSegment next;

  public ByteSegment prev;

  public ByteSegment() { 
    this.data = new byte[8192];
    this.owner = true;
    this.shared = false; 
  }

  public ByteSegment(
    final byte[] data, 
    final int pos, 
    final int limit, 
    final boolean shared,
    final boolean owner) {
    this.data = data;
    this.pos = pos;
    this.limit = limit;
    this.shared = shared;
    this.owner = owner;
  }

  /**
   * Links segment directly after this one in the ring and returns it; this.next must already be
   * set, even if only to this.
   */
  public final ByteSegment push(final ByteSegment segment) {
    segment.prev = this;
    segment.next = this.next;
    this.next.prev = segment;
    return this.next = segment;
  }

  public final @Nullable ByteSegment remove() {
    // A segment alone in its ring points at itself, so removing it yields null rather than itself.
    final ByteSegment result = this.next != this ? this.next : null;
    this.prev.next = this.next;
    this.next.prev = this.prev;
    this.next = null;
    this.prev = null;
    return result;
  }

  public final ByteSegment share() {
    this.shared = true;
    return new ByteSegment(this.data, this.pos, this.limit, true, false);
  }

  public final ByteSegment unshare() {
    return new ByteSegment(this.data.clone(), this.pos, this.limit, false, true);
  }

  public final ByteSegment split(final int byteCount) {
    if (byteCount <= 0 || byteCount > this.limit - this.pos)
      throw new IllegalArgumentException();

    ByteSegment result;

    // Prefixes of 1024 bytes or more share the array instead of copying; smaller ones are copied
    // into a segment taken from the pool.
    if (byteCount >= 1024) {
      result = this.share();
    } else {
      result = SegmentPool.take();
      System.arraycopy(this.data, this.pos, result.data, 0, byteCount);
    }

    result.limit = result.pos + byteCount;
    this.pos += byteCount;
    // The prefix is linked before this segment, so list order still follows byte order.
    this.prev.push(result);

    return result;
  }

  public final void compact() {
    if (this.prev == this) throw new IllegalStateException();
    if (!this.prev.owner) return; // Cannot compact: prev isn't writable.

    final int byteCount = this.limit - this.pos;
    // Room counts the free tail, plus the consumed head when prev may slide its bytes forward. For
    // example, limit 8000 and pos 100, not shared, give 8192 - 8000 + 100 = 292.
    final int availableByteCount = 8192 - this.prev.limit + (this.prev.shared ? 0 : this.prev.pos);
    if (byteCount > availableByteCount) return; // Cannot compact: not enough writable space in prev.

    this.writeTo(this.prev, byteCount);
    this.remove();
    SegmentPool.recycle(this);
  }

  public final void writeTo(final ByteSegment sink, final int byteCount) {
    if (!sink.owner)
      throw new IllegalArgumentException();

    // When the tail is too short, the unread bytes are slid to index 0 first. For example, pos
    // 100, limit 8100 and byteCount 150 give 8250 > 8192 but 8150 ≤ 8192, so limit becomes 8000,
    // pos becomes 0, and after the copy limit is 8150.
    if (sink.limit + byteCount > 8192) {
      if (sink.shared) throw new IllegalArgumentException();
      if (sink.limit + byteCount - sink.pos > 8192) throw new IllegalArgumentException();
      System.arraycopy(sink.data, sink.pos, sink.data, 0, sink.limit - sink.pos);
      sink.limit -= sink.pos;
      sink.pos = 0;
    }

    System.arraycopy(this.data, this.pos, sink.data, sink.limit, byteCount);
    sink.limit += byteCount;
    this.pos += byteCount;
  }
}
