package com.peltevo.carpooltaxi.driver.activity;

/**
 * Second registration step for taxi drivers: the same documents screen as RegisterActivityStep2.
 */
public class RegisterActivityStep2ForTaxi extends RegisterActivityStep2 {
}
