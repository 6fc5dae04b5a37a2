package kt.game.clobber;

/**
 * Used to interrupt the calculation. Supposed to be thrown by {@link CGSuiteCustomContext#checkKernelState()},
 * and caught by the calling thread.
 * 
 */
class CalculationInterruptedException extends RuntimeException {

}
