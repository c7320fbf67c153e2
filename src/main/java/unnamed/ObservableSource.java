package unnamed;

public interface ObservableSource<T> {
  /**
   * Sends items to an observer that may accept any supertype of T.
   */
  void subscribe(Observer2<? super T> observer);
}
