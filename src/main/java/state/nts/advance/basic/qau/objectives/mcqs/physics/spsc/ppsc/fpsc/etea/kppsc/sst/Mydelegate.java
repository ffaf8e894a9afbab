/*
 * Declares two callbacks: inBackground, which returns an Object, and onFinish, which takes one.
 */
package state.nts.advance.basic.qau.objectives.mcqs.physics.spsc.ppsc.fpsc.etea.kppsc.sst;

public interface Mydelegate {
     Object inBackground();
    void onFinish(Object ob);



}
