/*
 * Keeps a circular ring of single-value slots that share one lock. Offer inserts a slot and fill
 * writes a value and wakes waiters. Take moves a cursor around the ring to the next filled slot
 * and empties it, and remove and clear unlink slots. The cursor moves past each slot it serves, so
 * filled slots are taken round-robin.
 */
package actiontrigger;

/**
 * A ring of slots, each holding at most one pending value. {@link #take()}
 * walks the ring and blocks until some slot has been filled.
 */
public class WaitQueue<V> {

	public static class Node<V> {

		private final Object monitor;

		private V value;
		private Node<V> next;

		private Node(Object monitor) {
			this.monitor = monitor;
		}

		private void link(Node<V> next) {
			this.next = next;
		}

		public void fill(V value) {
			synchronized (this.monitor) {
				this.value = value;
				this.monitor.notifyAll();
			}
		}
	}

	private final Object lock = new Object();

	private Node<V> head = null;
	private Node<V> tail = null;

	public V take() throws InterruptedException {
		synchronized (this.lock) {
			V value = null;
			while (value == null) {
				while (this.tail == null) {
					this.lock.wait();
				}

				// Scans at most one full lap from the cursor; if every slot is empty, the thread
				// waits on the shared lock, which fill notifies.
				Node<V> stop = this.tail;
				while (this.tail.value == null && this.tail.next != stop) {
					this.tail = this.tail.next;
				}

				if (this.tail.value != null) {
					value = this.tail.value;
					this.tail.fill(null);

					// The cursor moves past the slot just served, so the next take starts at the
					// following slot.
					this.tail = this.tail.next;
				}
				else {
					this.lock.wait();
				}
			}

			return value;
		}
	}

	public Node<V> offer() {
		synchronized (this.lock) {
			// Each slot uses the queue's lock as its monitor, so fill wakes threads blocked in
			// take.
			Node<V> slot = new Node<V>(this.lock);
			if (this.head == null) {
				this.head = slot;
				this.head.next = slot;
			}
			else {
				// New slots go right after head, so offering A, then B, then C gives the ring A,
				// C, B.
				slot.link(head.next);
				this.head.link(slot);
			}

			if (this.tail == null) {
				this.tail = slot;
			}

			return slot;
		}
	}

	public void remove(Node<V> node) {
		synchronized (this.lock) {
			if (this.tail == node) {
				if (this.tail.next == this.tail) {
					this.tail = null;
				}
				else {
					this.tail = this.tail.next;
				}
			}

			if (this.head == node) {
				if (this.head.next == this.head) {
					this.head = null;
				}
				else {
					this.head = this.head.next;
				}
			}

			if (this.head != null) {
				Node<V> curr = this.head;
				do {
					if (curr.next == node) {
						curr.next = node.next;
						break;
					}

					curr = curr.next;
				} while (curr != this.head);
			}

			node.next = null;
			node.value = null;
		}
	}

	public void clear() {
		synchronized (this.lock) {
			while (this.head != null) {
				Node<V> curr = this.head;
				this.head = this.head.next;

				curr.next = null;
				curr.value = null;
			}

			this.tail = null;
		}
	}
}
