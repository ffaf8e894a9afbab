/*
 * Callback that receives one string result when work finishes.
 */
package state.nts.advance.basic.qau.objectives.mcqs.physics.spsc.ppsc.fpsc.etea.kppsc.sst;

public interface  SingleDelegate {
	void finishExecution(String item);
}
