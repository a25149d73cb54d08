package app.payment;

// Marker interface without members.
public interface Marker2{}
