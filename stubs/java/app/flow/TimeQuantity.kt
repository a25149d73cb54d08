// Stand-in for a quantity of time (library code under an invented name).
package app.flow

interface TimeQuantity
