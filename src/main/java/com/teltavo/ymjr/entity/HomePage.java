/*
 * Holds one Hardware object and one Seckill object behind plain accessors; both stay null until
 * their setters run.
 */
package com.teltavo.ymjr.entity;

public class HomePage {
	
private Hardware hardware;
private Seckill seckill;
public Hardware getHardware() {
	return hardware;
}
public void setHardware(Hardware hardware) {
	this.hardware = hardware;
}
public Seckill getSeckill() {
	return seckill;
}
public void setSeckill(Seckill seckill) {
	this.seckill = seckill;
}

}
